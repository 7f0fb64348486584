package net.solbero.transform.xsd.openxml.spreadsheet;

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
 * This class implements the SpreadsheetML main namespace. Its root elements include
 * "workbook" : the workbook, "worksheet" : a worksheet, "sst" : the shared strings, "comments" :
 * cell comments, "styleSheet" : the styles, "chartsheet", "calcChain", "pivotTableDefinition".
 */
public final class MsooxSpreadsheetTransform extends XMLTransform implements CursorProducingTransform, StreamConsumingTransform {

  /**
   * Public and writable, so any caller may swap the parent after construction. getParentTransform
   * returns whatever this field holds at call time, which is not necessarily the constructor
   * argument. This null default is what every field initializer below sees, because the
   * constructor body only assigns the parent after all of them have run.
   */
  public ParentedTransform parentTransform = null;

  /**
   * Holds null until setSource is called. getSink passes it on as is and getParentStream returns
   * it as is, so calling either before setSource hands on or returns null. This class only keeps
   * the reference and never closes the reader, so the reader stays owned by the caller that
   * supplied it.
   */
  private RandomAccessReader source;

  /**
   * Filled once in the static initializer; every id is the index of the same name in
   * names, running from 1 to 1614.
   */
  static HashMap<String,Integer> keywordIds = new HashMap<String,Integer>();

  /**
   * Element, attribute and enumeration names of the schema; the position is the keyword id that
   * the handlers compare kinds against. Index 0 is a placeholder because id 0 means "not a
   * keyword". The names follow the SpreadsheetML main schema in document order (element, attribute
   * and enumeration names, each at its first use); a position whose name is not known holds a
   * name starting with '#', which matches no element.
   */
  public static final String[] names = {
    "Not an element!",
    "filterColumn",
    "sortState",
    "extLst",
    "ref",
    "filters",
    "top10",
    "customFilters",
    "dynamicFilter",
    "colorFilter",
    "iconFilter",
    "colId",
    "hiddenButton",
    "showButton",
    "filter",
    "dateGroupItem",
    "blank",
    "calendarType",
    "val",
    "customFilter",
    "and",
    "operator",
    "top",
    "percent",
    "filterVal",
    "dxfId",
    "cellColor",
    "iconSet",
    "iconId",
    "equal",
    "lessThan",
    "lessThanOrEqual",
    "notEqual",
    "greaterThanOrEqual",
    "greaterThan",
    "type",
    "valIso",
    "maxVal",
    "maxValIso",
    "null",
    "aboveAverage",
    "belowAverage",
    "tomorrow",
    "today",
    "yesterday",
    "nextWeek",
    "thisWeek",
    "lastWeek",
    "nextMonth",
    "thisMonth",
    "lastMonth",
    "nextQuarter",
    "thisQuarter",
    "lastQuarter",
    "nextYear",
    "thisYear",
    "lastYear",
    "yearToDate",
    "Q1",
    "Q2",
    "Q3",
    "Q4",
    "M1",
    "M2",
    "M3",
    "M4",
    "M5",
    "M6",
    "M7",
    "M8",
    "M9",
    "M10",
    "M11",
    "M12",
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
    "sortCondition",
    "columnSort",
    "caseSensitive",
    "sortMethod",
    "descending",
    "sortBy",
    "customList",
    "value",
    "fontColor",
    "icon",
    "stroke",
    "pinYin",
    "none",
    "year",
    "month",
    "day",
    "hour",
    "minute",
    "second",
    "dateTimeGrouping",
    "v",
    "uri",
    "from",
    "to",
    "moveWithCells",
    "sizeWithCells",
    "#117",
    "ext",
    "calcChain",
    "c",
    "r",
    "s",
    "l",
    "#124",
    "t",
    "a",
    "comments",
    "authors",
    "commentList",
    "author",
    "comment",
    "text",
    "commentPr",
    "authorId",
    "guid",
    "shapeId",
    "anchor",
    "locked",
    "defaultSize",
    "print",
    "disabled",
    "autoFill",
    "autoLine",
    "altText",
    "textHAlign",
    "textVAlign",
    "lockText",
    "justLastX",
    "autoScale",
    "#150",
    "#151",
    "#152",
    "left",
    "center",
    "right",
    "justify",
    "distributed",
    "bottom",
    "MapInfo",
    "Schema",
    "Map",
    "SelectionNamespaces",
    "ID",
    "SchemaRef",
    "Namespace",
    "SchemaLanguage",
    "DataBinding",
    "Name",
    "RootElement",
    "SchemaID",
    "ShowImportExportValidationErrors",
    "AutoFit",
    "Append",
    "PreserveSortAFLayout",
    "PreserveFormat",
    "DataBindingName",
    "FileBinding",
    "ConnectionID",
    "FileBindingName",
    "DataBindingLoadMode",
    "connections",
    "connection",
    "dbPr",
    "olapPr",
    "webPr",
    "textPr",
    "parameters",
    "id",
    "sourceFile",
    "odcFile",
    "keepAlive",
    "interval",
    "name",
    "description",
    "reconnectionMethod",
    "refreshedVersion",
    "minRefreshableVersion",
    "savePassword",
    "new",
    "deleted",
    "onlyUseConnectionFile",
    "background",
    "refreshOnLoad",
    "saveData",
    "credentials",
    "singleSignOnId",
    "integrated",
    "stored",
    "prompt",
    "command",
    "serverCommand",
    "commandType",
    "local",
    "localConnection",
    "localRefresh",
    "sendLocale",
    "rowDrillCount",
    "serverFill",
    "serverNumberFormat",
    "serverFont",
    "serverFontColor",
    "tables",
    "xml",
    "sourceData",
    "parsePre",
    "consecutive",
    "firstRow",
    "xl97",
    "textDates",
    "xl2000",
    "url",
    "post",
    "htmlTables",
    "htmlFormat",
    "editPage",
    "rtf",
    "all",
    "parameter",
    "count",
    "sqlType",
    "parameterType",
    "refreshOnChange",
    "boolean",
    "double",
    "integer",
    "string",
    "cell",
    "m",
    "x",
    "textFields",
    "fileType",
    "codePage",
    "characterSet",
    "delimited",
    "decimal",
    "thousands",
    "tab",
    "space",
    "comma",
    "semicolon",
    "qualifier",
    "delimiter",
    "mac",
    "win",
    "dos",
    "lin",
    "other",
    "doubleQuote",
    "singleQuote",
    "textField",
    "position",
    "general",
    "MDY",
    "DMY",
    "YMD",
    "MYD",
    "DYM",
    "YDM",
    "skip",
    "EMD",
    "pivotCacheDefinition",
    "pivotCacheRecords",
    "pivotTableDefinition",
    "cacheSource",
    "cacheFields",
    "cacheHierarchies",
    "kpis",
    "tupleCache",
    "calculatedItems",
    "calculatedMembers",
    "dimensions",
    "measureGroups",
    "maps",
    "invalid",
    "optimizeMemory",
    "enableRefresh",
    "refreshedBy",
    "refreshedDate",
    "refreshedDateIso",
    "backgroundQuery",
    "missingItemsLimit",
    "createdVersion",
    "recordCount",
    "upgradeOnRefresh",
    "supportSubquery",
    "supportAdvancedDrill",
    "cacheField",
    "sharedItems",
    "fieldGroup",
    "mpMap",
    "caption",
    "propertyName",
    "serverField",
    "uniqueList",
    "numFmtId",
    "formula",
    "hierarchy",
    "level",
    "databaseField",
    "mappingCount",
    "memberPropertyField",
    "worksheetSource",
    "consolidation",
    "connectionId",
    "worksheet",
    "external",
    "scenario",
    "sheet",
    "pages",
    "rangeSets",
    "autoPage",
    "rangeSet",
    "i1",
    "i2",
    "i3",
    "i4",
    "#337",
    "#338",
    "n",
    "b",
    "e",
    "d",
    "containsSemiMixedTypes",
    "containsNonDate",
    "containsDate",
    "containsString",
    "containsBlank",
    "containsMixedTypes",
    "containsNumber",
    "containsInteger",
    "minValue",
    "maxValue",
    "minDate",
    "maxDate",
    "longText",
    "tpls",
    "u",
    "f",
    "cp",
    "in",
    "bc",
    "fc",
    "un",
    "st",
    "rangePr",
    "discretePr",
    "groupItems",
    "par",
    "base",
    "autoStart",
    "autoEnd",
    "groupBy",
    "startNum",
    "endNum",
    "startDate",
    "endDate",
    "groupInterval",
    "range",
    "seconds",
    "minutes",
    "hours",
    "days",
    "months",
    "quarters",
    "years",
    "measureGroup",
    "parent",
    "goal",
    "cacheHierarchy",
    "#390",
    "#391",
    "#392",
    "#393",
    "#394",
    "#395",
    "#396",
    "fieldsUsage",
    "groupLevels",
    "measure",
    "set",
    "parentSet",
    "attribute",
    "keyAttribute",
    "defaultMemberUniqueName",
    "allUniqueName",
    "allCaption",
    "dimensionUniqueName",
    "measures",
    "oneField",
    "memberValueDatatype",
    "unbalanced",
    "unbalancedGroup",
    "hidden",
    "fieldUsage",
    "groupLevel",
    "groups",
    "user",
    "customRollUp",
    "group",
    "groupMembers",
    "uniqueParent",
    "groupMember",
    "entries",
    "sets",
    "queryCache",
    "serverFormats",
    "culture",
    "format",
    "serverFormat",
    "tpl",
    "fld",
    "hier",
    "item",
    "sortByTuple",
    "maxRank",
    "setDefinition",
    "sortType",
    "queryFailed",
    "ascending",
    "ascendingAlpha",
    "descendingAlpha",
    "ascendingNatural",
    "descendingNatural",
    "query",
    "mdx",
    "calculatedItem",
    "pivotArea",
    "calculatedMember",
    "memberName",
    "solveOrder",
    "#451",
    "location",
    "pivotFields",
    "rowFields",
    "rowItems",
    "colFields",
    "colItems",
    "pageFields",
    "dataFields",
    "formats",
    "conditionalFormats",
    "chartFormats",
    "pivotHierarchies",
    "pivotTableStyleInfo",
    "rowHierarchiesUsage",
    "colHierarchiesUsage",
    "cacheId",
    "dataOnRows",
    "dataPosition",
    "autoFormatId",
    "applyNumberFormats",
    "applyBorderFormats",
    "applyFontFormats",
    "applyPatternFormats",
    "applyAlignmentFormats",
    "applyWidthHeightFormats",
    "dataCaption",
    "grandTotalCaption",
    "errorCaption",
    "showError",
    "missingCaption",
    "showMissing",
    "pageStyle",
    "pivotTableStyle",
    "vacatedStyle",
    "tag",
    "updatedVersion",
    "asteriskTotals",
    "showItems",
    "editData",
    "disableFieldList",
    "showCalcMbrs",
    "visualTotals",
    "showMultipleLabel",
    "showDataDropDown",
    "showDrill",
    "printDrill",
    "showMemberPropertyTips",
    "showDataTips",
    "enableWizard",
    "enableDrill",
    "enableFieldProperties",
    "preserveFormatting",
    "useAutoFormatting",
    "pageWrap",
    "pageOverThenDown",
    "subtotalHiddenItems",
    "rowGrandTotals",
    "colGrandTotals",
    "fieldPrintTitles",
    "itemPrintTitles",
    "mergeItem",
    "showDropZones",
    "indent",
    "showEmptyRow",
    "showEmptyCol",
    "showHeaders",
    "compact",
    "outline",
    "outlineData",
    "compactData",
    "published",
    "gridDropZones",
    "immersive",
    "multipleFieldFilters",
    "chartFormat",
    "rowHeaderCaption",
    "colHeaderCaption",
    "fieldListSortAscending",
    "mdxSubqueries",
    "customListSort",
    "firstHeaderRow",
    "firstDataRow",
    "firstDataCol",
    "rowPageCount",
    "colPageCount",
    "pivotField",
    "items",
    "autoSortScope",
    "axis",
    "dataField",
    "subtotalCaption",
    "showDropDowns",
    "hiddenLevel",
    "uniqueMemberProperty",
    "allDrilled",
    "subtotalTop",
    "dragToRow",
    "dragToCol",
    "multipleItemSelectionAllowed",
    "dragToPage",
    "dragToData",
    "dragOff",
    "showAll",
    "insertBlankRow",
    "insertPageBreak",
    "autoShow",
    "topAutoShow",
    "hideNewItems",
    "measureFilter",
    "includeNewItemsInFilter",
    "itemPageCount",
    "dataSourceSort",
    "nonAutoSortDefault",
    "rankBy",
    "defaultSubtotal",
    "sumSubtotal",
    "countASubtotal",
    "avgSubtotal",
    "maxSubtotal",
    "minSubtotal",
    "productSubtotal",
    "countSubtotal",
    "stdDevSubtotal",
    "stdDevPSubtotal",
    "varSubtotal",
    "varPSubtotal",
    "showPropCell",
    "showPropTip",
    "showPropAsCaption",
    "defaultAttributeDrillState",
    "h",
    "sd",
    "pageField",
    "cap",
    "subtotal",
    "showDataAs",
    "baseField",
    "baseItem",
    "action",
    "conditionalFormat",
    "pivotAreas",
    "scope",
    "priority",
    "selection",
    "data",
    "row",
    "column",
    "chart",
    "series",
    "rowHierarchyUsage",
    "colHierarchyUsage",
    "hierarchyUsage",
    "#604",
    "#605",
    "mp",
    "showCell",
    "showTip",
    "showAsCaption",
    "nameLen",
    "pPos",
    "pLen",
    "#613",
    "#614",
    "member",
    "dimension",
    "map",
    "showRowHeaders",
    "showColHeaders",
    "showRowStripes",
    "showColStripes",
    "showLastColumn",
    "autoFilter",
    "mpFld",
    "evalOrder",
    "iMeasureHier",
    "iMeasureFld",
    "stringValue1",
    "stringValue2",
    "normal",
    "difference",
    "percentDiff",
    "runTotal",
    "percentOfRow",
    "percentOfCol",
    "percentOfTotal",
    "index",
    "default",
    "sum",
    "countA",
    "avg",
    "max",
    "min",
    "product",
    "stdDev",
    "stdDevP",
    "var",
    "varP",
    "grand",
    "formatting",
    "drill",
    "manual",
    "unknown",
    "captionEqual",
    "captionNotEqual",
    "captionBeginsWith",
    "captionNotBeginsWith",
    "captionEndsWith",
    "captionNotEndsWith",
    "captionContains",
    "captionNotContains",
    "captionGreaterThan",
    "captionGreaterThanOrEqual",
    "captionLessThan",
    "captionLessThanOrEqual",
    "captionBetween",
    "captionNotBetween",
    "valueEqual",
    "valueNotEqual",
    "valueGreaterThan",
    "valueGreaterThanOrEqual",
    "valueLessThan",
    "valueLessThanOrEqual",
    "valueBetween",
    "valueNotBetween",
    "dateEqual",
    "dateNotEqual",
    "dateOlderThan",
    "dateOlderThanOrEqual",
    "dateNewerThan",
    "dateNewerThanOrEqual",
    "dateBetween",
    "dateNotBetween",
    "references",
    "dataOnly",
    "labelOnly",
    "grandRow",
    "grandCol",
    "cacheIndex",
    "offset",
    "collapsedLevelsAreSubtotals",
    "fieldPosition",
    "origin",
    "button",
    "topEnd",
    "topRight",
    "reference",
    "selected",
    "byPosition",
    "relative",
    "axisRow",
    "axisCol",
    "axisPage",
    "axisValues",
    "queryTable",
    "queryTableRefresh",
    "headers",
    "rowNumbers",
    "disableRefresh",
    "backgroundRefresh",
    "firstBackgroundRefresh",
    "growShrinkType",
    "fillFormulas",
    "removeDataOnSave",
    "disableEdit",
    "adjustColumnWidth",
    "intermediate",
    "queryTableFields",
    "queryTableDeletedFields",
    "preserveSortFilterLayout",
    "fieldIdWrapped",
    "headersInLastRefresh",
    "minimumVersion",
    "nextId",
    "unboundColumnsLeft",
    "unboundColumnsRight",
    "queryTableField",
    "dataBound",
    "clipped",
    "tableColumnId",
    "insertDelete",
    "insertClear",
    "overwriteClear",
    "#734",
    "sst",
    "si",
    "uniqueCount",
    "halfwidthKatakana",
    "fullwidthKatakana",
    "Hiragana",
    "noConversion",
    "noControl",
    "sb",
    "eb",
    "rPr",
    "rFont",
    "charset",
    "family",
    "strike",
    "shadow",
    "condense",
    "extend",
    "color",
    "sz",
    "vertAlign",
    "scheme",
    "rPh",
    "phoneticPr",
    "fontId",
    "alignment",
    "revisions",
    "header",
    "lastGuid",
    "shared",
    "diskRevisions",
    "history",
    "trackRevisions",
    "exclusive",
    "revisionId",
    "version",
    "keepChangeHistory",
    "protected",
    "preserveHistory",
    "rrc",
    "rm",
    "rcv",
    "rsnm",
    "ris",
    "rcc",
    "rfmt",
    "raf",
    "rdn",
    "rcmt",
    "rqt",
    "rcft",
    "rId",
    "ua",
    "ra",
    "sheetIdMap",
    "reviewedList",
    "dateTime",
    "maxSheetId",
    "userName",
    "minRId",
    "maxRId",
    "reviewed",
    "exp",
    "ref3D",
    "array",
    "nf",
    "cs",
    "dr",
    "dn",
    "sId",
    "#805",
    "undo",
    "eol",
    "edge",
    "source",
    "destination",
    "sourceSheetId",
    "oldName",
    "newName",
    "sheetPosition",
    "oc",
    "nc",
    "dxf",
    "quotePrefix",
    "oldQuotePrefix",
    "ph",
    "oldPh",
    "endOfListFormulaUpdate",
    "sqref",
    "start",
    "length",
    "alwaysShow",
    "old",
    "hiddenRow",
    "hiddenColumn",
    "oldLength",
    "newLength",
    "oldFormula",
    "localSheetId",
    "customView",
    "function",
    "oldFunction",
    "functionGroupId",
    "oldFunctionGroupId",
    "shortcutKey",
    "oldShortcutKey",
    "oldHidden",
    "customMenu",
    "oldCustomMenu",
    "oldDescription",
    "help",
    "oldHelp",
    "statusBar",
    "oldStatusBar",
    "oldComment",
    "fieldId",
    "insertRow",
    "deleteRow",
    "insertCol",
    "deleteCol",
    "add",
    "delete",
    "refError",
    "area",
    "areaError",
    "computedArea",
    "#861",
    "#862",
    "#863",
    "users",
    "userInfo",
    "chartsheet",
    "dialogsheet",
    "sheetPr",
    "sheetViews",
    "sheetFormatPr",
    "cols",
    "sheetData",
    "sheetProtection",
    "dataConsolidate",
    "customSheetViews",
    "conditionalFormatting",
    "printOptions",
    "pageMargins",
    "pageSetup",
    "headerFooter",
    "rowBreaks",
    "colBreaks",
    "customProperties",
    "drawing",
    "legacyDrawing",
    "legacyDrawingHF",
    "drawingHF",
    "picture",
    "oleObjects",
    "sheetCalcPr",
    "protectedRanges",
    "scenarios",
    "mergeCells",
    "dataValidations",
    "hyperlinks",
    "cellWatches",
    "ignoredErrors",
    "smartTags",
    "controls",
    "webPublishItems",
    "tableParts",
    "fullCalcOnLoad",
    "baseColWidth",
    "defaultColWidth",
    "defaultRowHeight",
    "customHeight",
    "zeroHeight",
    "thickTop",
    "thickBottom",
    "outlineLevelRow",
    "outlineLevelCol",
    "col",
    "width",
    "style",
    "bestFit",
    "customWidth",
    "phonetic",
    "outlineLevel",
    "collapsed",
    "spans",
    "customFormat",
    "ht",
    "thickBot",
    "is",
    "cm",
    "vm",
    "str",
    "inlineStr",
    "dataTable",
    "tabColor",
    "outlinePr",
    "pageSetUpPr",
    "syncHorizontal",
    "syncVertical",
    "syncRef",
    "transitionEvaluation",
    "transitionEntry",
    "codeName",
    "filterMode",
    "enableFormatConditionsCalculation",
    "sheetView",
    "pane",
    "pivotSelection",
    "windowProtection",
    "showFormulas",
    "showGridLines",
    "showRowColHeaders",
    "showZeros",
    "rightToLeft",
    "tabSelected",
    "showRuler",
    "showOutlineSymbols",
    "defaultGridColor",
    "showWhiteSpace",
    "view",
    "topLeftCell",
    "colorId",
    "zoomScale",
    "zoomScaleNormal",
    "zoomScaleSheetLayoutView",
    "zoomScalePageLayoutView",
    "workbookViewId",
    "xSplit",
    "ySplit",
    "activePane",
    "state",
    "showHeader",
    "label",
    "extendable",
    "activeRow",
    "activeCol",
    "previousRow",
    "previousCol",
    "click",
    "activeCell",
    "activeCellId",
    "bottomRight",
    "bottomLeft",
    "topLeft",
    "brk",
    "manualBreakCount",
    "man",
    "pt",
    "pageBreakPreview",
    "pageLayout",
    "applyStyles",
    "summaryBelow",
    "summaryRight",
    "autoPageBreaks",
    "fitToPage",
    "dataRefs",
    "startLabels",
    "leftLabels",
    "topLabels",
    "link",
    "average",
    "countNums",
    "stdDevp",
    "varp",
    "dataRef",
    "mergeCell",
    "cellSmartTags",
    "cellSmartTag",
    "cellSmartTagPr",
    "xmlBased",
    "key",
    "lho",
    "lhe",
    "lhf",
    "cho",
    "che",
    "chf",
    "rho",
    "rhe",
    "rhf",
    "lfo",
    "lfe",
    "lff",
    "cfo",
    "cfe",
    "cff",
    "rfo",
    "rfe",
    "rff",
    "customSheetView",
    "scale",
    "showPageBreaks",
    "showRowCol",
    "outlineSymbols",
    "zeroValues",
    "printArea",
    "showAutoFilter",
    "hiddenRows",
    "hiddenColumns",
    "filterUnique",
    "dataValidation",
    "disablePrompts",
    "xWindow",
    "yWindow",
    "formula1",
    "formula2",
    "errorStyle",
    "imeMode",
    "allowBlank",
    "showDropDown",
    "showInputMessage",
    "showErrorMessage",
    "errorTitle",
    "error",
    "promptTitle",
    "whole",
    "list",
    "date",
    "textLength",
    "custom",
    "between",
    "notBetween",
    "stop",
    "warning",
    "information",
    "off",
    "on",
    "hiragana",
    "fullKatakana",
    "halfKatakana",
    "fullAlpha",
    "halfAlpha",
    "fullHangul",
    "halfHangul",
    "expression",
    "cellIs",
    "colorScale",
    "dataBar",
    "uniqueValues",
    "duplicateValues",
    "containsText",
    "notContainsText",
    "beginsWith",
    "endsWith",
    "containsBlanks",
    "notContainsBlanks",
    "containsErrors",
    "notContainsErrors",
    "timePeriod",
    "last7Days",
    "notContains",
    "num",
    "percentile",
    "cfRule",
    "pivot",
    "stopIfTrue",
    "rank",
    "equalAverage",
    "hyperlink",
    "tooltip",
    "display",
    "aca",
    "dt2D",
    "dtr",
    "del1",
    "del2",
    "r1",
    "r2",
    "ca",
    "bx",
    "cfvo",
    "minLength",
    "maxLength",
    "showValue",
    "reverse",
    "gte",
    "footer",
    "horizontalCentered",
    "verticalCentered",
    "headings",
    "gridLines",
    "gridLinesSet",
    "paperSize",
    "paperHeight",
    "paperWidth",
    "firstPageNumber",
    "fitToWidth",
    "fitToHeight",
    "pageOrder",
    "orientation",
    "usePrinterDefaults",
    "blackAndWhite",
    "draft",
    "cellComments",
    "useFirstPageNumber",
    "errors",
    "horizontalDpi",
    "verticalDpi",
    "copies",
    "downThenOver",
    "overThenDown",
    "portrait",
    "landscape",
    "asDisplayed",
    "atEnd",
    "oddHeader",
    "oddFooter",
    "evenHeader",
    "evenFooter",
    "firstHeader",
    "firstFooter",
    "differentOddEven",
    "differentFirst",
    "scaleWithDoc",
    "alignWithMargins",
    "displayed",
    "dash",
    "NA",
    "current",
    "show",
    "password",
    "algorithmName",
    "hashValue",
    "saltValue",
    "spinCount",
    "objects",
    "formatCells",
    "formatColumns",
    "formatRows",
    "insertColumns",
    "insertRows",
    "insertHyperlinks",
    "deleteColumns",
    "deleteRows",
    "selectLockedCells",
    "sort",
    "pivotTables",
    "selectUnlockedCells",
    "protectedRange",
    "securityDescriptor",
    "inputCells",
    "undone",
    "cellWatch",
    "zoomToFit",
    "content",
    "customPr",
    "oleObject",
    "objectPr",
    "progId",
    "dvAspect",
    "oleUpdate",
    "autoLoad",
    "uiObject",
    "autoPict",
    "macro",
    "dde",
    "DVASPECT_CONTENT",
    "DVASPECT_ICON",
    "OLEUPDATE_ALWAYS",
    "webPublishItem",
    "divId",
    "sourceType",
    "sourceRef",
    "sourceObject",
    "destinationFile",
    "title",
    "autoRepublish",
    "control",
    "controlPr",
    "recalcAlways",
    "linkedCell",
    "listFillRange",
    "cf",
    "pivotTable",
    "ignoredError",
    "evalError",
    "twoDigitTextYear",
    "numberStoredAsText",
    "formulaRange",
    "unlockedFormula",
    "emptyCellReference",
    "listDataValidation",
    "calculatedColumn",
    "split",
    "frozen",
    "frozenSplit",
    "tablePart",
    "metadata",
    "metadataTypes",
    "metadataStrings",
    "mdxMetadata",
    "futureMetadata",
    "cellMetadata",
    "valueMetadata",
    "metadataType",
    "minSupportedVersion",
    "ghostRow",
    "ghostCol",
    "edit",
    "copy",
    "pasteAll",
    "pasteFormulas",
    "pasteValues",
    "pasteFormats",
    "pasteComments",
    "pasteDataValidation",
    "pasteBorders",
    "pasteColWidths",
    "pasteNumberFormats",
    "merge",
    "splitFirst",
    "splitAll",
    "rowColShift",
    "clearAll",
    "clearFormats",
    "clearContents",
    "clearComments",
    "assign",
    "coerce",
    "adjust",
    "cellMeta",
    "bk",
    "rc",
    "ms",
    "p",
    "k",
    "ct",
    "fi",
    "ns",
    "o",
    "aa",
    "ad",
    "na",
    "nd",
    "np",
    "g",
    "w",
    "singleXmlCells",
    "singleXmlCell",
    "xmlCellPr",
    "xmlPr",
    "mapId",
    "xpath",
    "xmlDataType",
    "styleSheet",
    "numFmts",
    "fonts",
    "fills",
    "borders",
    "cellStyleXfs",
    "cellXfs",
    "cellStyles",
    "dxfs",
    "tableStyles",
    "colors",
    "horizontal",
    "vertical",
    "textRotation",
    "wrapText",
    "relativeIndent",
    "justifyLastLine",
    "shrinkToFit",
    "readingOrder",
    "255",
    "thin",
    "medium",
    "dashed",
    "dotted",
    "thick",
    "hair",
    "mediumDashed",
    "dashDot",
    "mediumDashDot",
    "dashDotDot",
    "mediumDashDotDot",
    "border",
    "end",
    "diagonal",
    "diagonalUp",
    "diagonalDown",
    "font",
    "fill",
    "patternFill",
    "gradientFill",
    "fgColor",
    "bgColor",
    "patternType",
    "auto",
    "indexed",
    "rgb",
    "theme",
    "tint",
    "solid",
    "mediumGray",
    "darkGray",
    "lightGray",
    "darkHorizontal",
    "darkVertical",
    "darkDown",
    "darkUp",
    "darkGrid",
    "darkTrellis",
    "lightHorizontal",
    "lightVertical",
    "lightDown",
    "lightUp",
    "lightGrid",
    "lightTrellis",
    "gray125",
    "gray0625",
    "degree",
    "linear",
    "path",
    "centerContinuous",
    "numFmt",
    "formatCode",
    "xf",
    "protection",
    "fillId",
    "borderId",
    "xfId",
    "pivotButton",
    "applyNumberFormat",
    "applyFont",
    "applyFill",
    "applyBorder",
    "applyAlignment",
    "applyProtection",
    "cellStyle",
    "builtinId",
    "iLevel",
    "customBuiltin",
    "indexedColors",
    "mruColors",
    "rgbColor",
    "tableStyle",
    "defaultTableStyle",
    "defaultPivotStyle",
    "tableStyleElement",
    "table",
    "size",
    "wholeTable",
    "headerRow",
    "totalRow",
    "firstColumn",
    "lastColumn",
    "firstRowStripe",
    "secondRowStripe",
    "firstColumnStripe",
    "secondColumnStripe",
    "firstHeaderCell",
    "lastHeaderCell",
    "firstTotalCell",
    "lastTotalCell",
    "firstSubtotalColumn",
    "secondSubtotalColumn",
    "thirdSubtotalColumn",
    "firstSubtotalRow",
    "secondSubtotalRow",
    "thirdSubtotalRow",
    "blankRow",
    "firstColumnSubheading",
    "secondColumnSubheading",
    "thirdColumnSubheading",
    "firstRowSubheading",
    "secondRowSubheading",
    "thirdRowSubheading",
    "pageFieldLabels",
    "pageFieldValues",
    "major",
    "minor",
    "single",
    "singleAccounting",
    "doubleAccounting",
    "externalLink",
    "externalBook",
    "ddeLink",
    "oleLink",
    "sheetNames",
    "definedNames",
    "sheetDataSet",
    "sheetName",
    "definedName",
    "refersTo",
    "refreshError",
    "ddeItems",
    "ddeService",
    "ddeTopic",
    "ddeItem",
    "values",
    "ole",
    "advise",
    "preferPic",
    "rows",
    "nil",
    "oleItems",
    "oleItem",
    "tableColumns",
    "tableStyleInfo",
    "displayName",
    "tableType",
    "headerRowCount",
    "insertRowShift",
    "totalsRowCount",
    "totalsRowShown",
    "headerRowDxfId",
    "dataDxfId",
    "totalsRowDxfId",
    "headerRowBorderDxfId",
    "tableBorderDxfId",
    "totalsRowBorderDxfId",
    "headerRowCellStyle",
    "dataCellStyle",
    "totalsRowCellStyle",
    "showFirstColumn",
    "showColumnStripes",
    "tableColumn",
    "calculatedColumnFormula",
    "totalsRowFormula",
    "xmlColumnPr",
    "totalsRowFunction",
    "totalsRowLabel",
    "queryTableFieldId",
    "denormalized",
    "volTypes",
    "volType",
    "main",
    "tp",
    "first",
    "stp",
    "tr",
    "realTimeData",
    "olapFunctions",
    "workbook",
    "fileVersion",
    "fileSharing",
    "workbookPr",
    "workbookProtection",
    "absPath",
    "bookViews",
    "sheets",
    "functionGroups",
    "externalReferences",
    "calcPr",
    "oleSize",
    "customWorkbookViews",
    "pivotCaches",
    "smartTagPr",
    "smartTagTypes",
    "webPublishing",
    "fileRecoveryPr",
    "webPublishObjects",
    "conformance",
    "appName",
    "lastEdited",
    "lowestEdited",
    "rupBuild",
    "workbookView",
    "visibility",
    "minimized",
    "showHorizontalScroll",
    "showVerticalScroll",
    "showSheetTabs",
    "windowWidth",
    "windowHeight",
    "tabRatio",
    "firstSheet",
    "activeTab",
    "autoFilterDateGrouping",
    "visible",
    "veryHidden",
    "customWorkbookView",
    "autoUpdate",
    "mergeInterval",
    "changesSavedWin",
    "onlySync",
    "personalView",
    "includePrintSettings",
    "includeHiddenRowCol",
    "maximized",
    "activeSheetId",
    "showFormulaBar",
    "showStatusbar",
    "showComments",
    "showObjects",
    "commNone",
    "commIndicator",
    "commIndAndComment",
    "placeholders",
    "date1904",
    "showBorderUnselectedTables",
    "filterPrivacy",
    "promptedSolutions",
    "showInkAnnotation",
    "backupFile",
    "saveExternalLinkValues",
    "updateLinks",
    "hidePivotFieldList",
    "showPivotChartFilter",
    "allowRefreshQuery",
    "publishItems",
    "checkCompatibility",
    "autoCompressPictures",
    "refreshAllConnections",
    "defaultThemeVersion",
    "userSet",
    "never",
    "always",
    "embed",
    "noIndicator",
    "#1546",
    "smartTagType",
    "namespaceUri",
    "autoRecover",
    "crashSave",
    "dataExtractLoad",
    "repairLoad",
    "calcId",
    "calcMode",
    "refMode",
    "iterate",
    "iterateCount",
    "iterateDelta",
    "fullPrecision",
    "calcCompleted",
    "calcOnSave",
    "concurrentCalc",
    "concurrentManualCount",
    "forceFullCalc",
    "autoNoTable",
    "A1",
    "R1C1",
    "vbProcedure",
    "xlm",
    "publishToServer",
    "workbookParameter",
    "externalReference",
    "pivotCache",
    "readOnlyRecommended",
    "reservationPassword",
    "workbookPassword",
    "workbookPasswordCharacterSet",
    "revisionsPassword",
    "revisionsPasswordCharacterSet",
    "lockStructure",
    "lockWindows",
    "lockRevision",
    "revisionsAlgorithmName",
    "revisionsHashValue",
    "revisionsSaltValue",
    "revisionsSpinCount",
    "workbookAlgorithmName",
    "workbookHashValue",
    "workbookSaltValue",
    "workbookSpinCount",
    "css",
    "thicket",
    "longFileNames",
    "vml",
    "allowPng",
    "targetScreenSize",
    "dpi",
    "544x376",
    "640x480",
    "720x512",
    "800x600",
    "1024x768",
    "1152x882",
    "1152x900",
    "1280x1024",
    "1600x1200",
    "1800x1440",
    "1920x1200",
    "functionGroup",
    "builtInGroupCount",
    "webPublishObject",
    "AlternateContent",
    "Choice",
    "Fallback",
    ""
  };

  static {
    // Each put here must use the same number as the position of its name in names. The two lists
    // are kept in step by hand, and nothing compares them at run time. Adding a name means
    // appending it to names and adding a put with its new index. An id that is reused or shifted
    // moves every kind that getKind and getNameId compute from it, and so breaks the handler
    // fields whose names carry those kinds. HashMap.put replaces the earlier value for an equal
    // key, so a name entered twice would keep only its last id, and the earlier position could no
    // longer be reached. Keys are matched with String.equals, so case counts: "ID" is 163 and "id"
    // is 188, "Map" is 161 and "map" is 617, "Name" is 168 and "name" is 193. The map is written
    // only during class initialization. Class initialization finishes before any thread can use
    // the class, so later unsynchronized reads from several threads see the filled map, as long as
    // nothing puts into it afterwards.
    keywordIds.put("filterColumn", 1);
    keywordIds.put("sortState", 2);
    keywordIds.put("extLst", 3);
    keywordIds.put("ref", 4);
    keywordIds.put("filters", 5);
    keywordIds.put("top10", 6);
    keywordIds.put("customFilters", 7);
    keywordIds.put("dynamicFilter", 8);
    keywordIds.put("colorFilter", 9);
    keywordIds.put("iconFilter", 10);
    keywordIds.put("colId", 11);
    keywordIds.put("hiddenButton", 12);
    keywordIds.put("showButton", 13);
    keywordIds.put("filter", 14);
    keywordIds.put("dateGroupItem", 15);
    keywordIds.put("blank", 16);
    keywordIds.put("calendarType", 17);
    keywordIds.put("val", 18);
    keywordIds.put("customFilter", 19);
    keywordIds.put("and", 20);
    keywordIds.put("operator", 21);
    keywordIds.put("top", 22);
    keywordIds.put("percent", 23);
    keywordIds.put("filterVal", 24);
    keywordIds.put("dxfId", 25);
    keywordIds.put("cellColor", 26);
    keywordIds.put("iconSet", 27);
    keywordIds.put("iconId", 28);
    keywordIds.put("equal", 29);
    keywordIds.put("lessThan", 30);
    keywordIds.put("lessThanOrEqual", 31);
    keywordIds.put("notEqual", 32);
    keywordIds.put("greaterThanOrEqual", 33);
    keywordIds.put("greaterThan", 34);
    keywordIds.put("type", 35);
    keywordIds.put("valIso", 36);
    keywordIds.put("maxVal", 37);
    keywordIds.put("maxValIso", 38);
    // The key is the four-letter string, not a missing value. lookupCode on the characters n, u,
    // l, l returns 39, and getNameId("null") returns 2039. getNameId(null) instead throws
    // TransformException, because a null reference never reaches the map.
    keywordIds.put("null", 39);
    keywordIds.put("aboveAverage", 40);
    keywordIds.put("belowAverage", 41);
    keywordIds.put("tomorrow", 42);
    keywordIds.put("today", 43);
    keywordIds.put("yesterday", 44);
    keywordIds.put("nextWeek", 45);
    keywordIds.put("thisWeek", 46);
    keywordIds.put("lastWeek", 47);
    keywordIds.put("nextMonth", 48);
    keywordIds.put("thisMonth", 49);
    keywordIds.put("lastMonth", 50);
    keywordIds.put("nextQuarter", 51);
    keywordIds.put("thisQuarter", 52);
    keywordIds.put("lastQuarter", 53);
    keywordIds.put("nextYear", 54);
    keywordIds.put("thisYear", 55);
    keywordIds.put("lastYear", 56);
    keywordIds.put("yearToDate", 57);
    keywordIds.put("Q1", 58);
    keywordIds.put("Q2", 59);
    keywordIds.put("Q3", 60);
    keywordIds.put("Q4", 61);
    keywordIds.put("M1", 62);
    keywordIds.put("M2", 63);
    keywordIds.put("M3", 64);
    keywordIds.put("M4", 65);
    keywordIds.put("M5", 66);
    keywordIds.put("M6", 67);
    keywordIds.put("M7", 68);
    keywordIds.put("M8", 69);
    keywordIds.put("M9", 70);
    keywordIds.put("M10", 71);
    keywordIds.put("M11", 72);
    keywordIds.put("M12", 73);
    keywordIds.put("3Arrows", 74);
    keywordIds.put("3ArrowsGray", 75);
    keywordIds.put("3Flags", 76);
    keywordIds.put("3TrafficLights1", 77);
    keywordIds.put("3TrafficLights2", 78);
    keywordIds.put("3Signs", 79);
    keywordIds.put("3Symbols", 80);
    keywordIds.put("3Symbols2", 81);
    keywordIds.put("4Arrows", 82);
    keywordIds.put("4ArrowsGray", 83);
    keywordIds.put("4RedToBlack", 84);
    keywordIds.put("4Rating", 85);
    keywordIds.put("4TrafficLights", 86);
    keywordIds.put("5Arrows", 87);
    keywordIds.put("5ArrowsGray", 88);
    keywordIds.put("5Rating", 89);
    keywordIds.put("5Quarters", 90);
    keywordIds.put("sortCondition", 91);
    keywordIds.put("columnSort", 92);
    keywordIds.put("caseSensitive", 93);
    keywordIds.put("sortMethod", 94);
    keywordIds.put("descending", 95);
    keywordIds.put("sortBy", 96);
    keywordIds.put("customList", 97);
    keywordIds.put("value", 98);
    keywordIds.put("fontColor", 99);
    keywordIds.put("icon", 100);
    keywordIds.put("stroke", 101);
    keywordIds.put("pinYin", 102);
    keywordIds.put("none", 103);
    keywordIds.put("year", 104);
    keywordIds.put("month", 105);
    keywordIds.put("day", 106);
    keywordIds.put("hour", 107);
    keywordIds.put("minute", 108);
    keywordIds.put("second", 109);
    keywordIds.put("dateTimeGrouping", 110);
    keywordIds.put("v", 111);
    keywordIds.put("uri", 112);
    keywordIds.put("from", 113);
    keywordIds.put("to", 114);
    keywordIds.put("moveWithCells", 115);
    keywordIds.put("sizeWithCells", 116);
    // Id 117 is skipped because names[117] is the placeholder "#117". No put maps to 117, so no
    // lookup yields it, and getKind never returns 2117 or any other base plus 117. The same
    // pattern applies at every other '#' position in names. A placeholder name looked up directly
    // gives 0 from lookupCode and an exception from getNameId.
    keywordIds.put("ext", 118);
    keywordIds.put("calcChain", 119);
    keywordIds.put("c", 120);
    keywordIds.put("r", 121);
    keywordIds.put("s", 122);
    keywordIds.put("l", 123);
    // Id 124 is skipped for the placeholder "#124", so "t" takes 125, its index in names, not the
    // next free number after "l".
    keywordIds.put("t", 125);
    keywordIds.put("a", 126);
    keywordIds.put("comments", 127);
    keywordIds.put("authors", 128);
    keywordIds.put("commentList", 129);
    keywordIds.put("author", 130);
    keywordIds.put("comment", 131);
    keywordIds.put("text", 132);
    keywordIds.put("commentPr", 133);
    keywordIds.put("authorId", 134);
    keywordIds.put("guid", 135);
    keywordIds.put("shapeId", 136);
    keywordIds.put("anchor", 137);
    keywordIds.put("locked", 138);
    keywordIds.put("defaultSize", 139);
    keywordIds.put("print", 140);
    keywordIds.put("disabled", 141);
    keywordIds.put("autoFill", 142);
    keywordIds.put("autoLine", 143);
    keywordIds.put("altText", 144);
    keywordIds.put("textHAlign", 145);
    keywordIds.put("textVAlign", 146);
    keywordIds.put("lockText", 147);
    keywordIds.put("justLastX", 148);
    keywordIds.put("autoScale", 149);
    // Ids 150, 151 and 152 are left out for three placeholders in a row, so "left" lands on 153.
    // Numbering by counting puts instead of by position in names would shift every id from here on
    // down by three.
    keywordIds.put("left", 153);
    keywordIds.put("center", 154);
    keywordIds.put("right", 155);
    keywordIds.put("justify", 156);
    keywordIds.put("distributed", 157);
    keywordIds.put("bottom", 158);
    keywordIds.put("MapInfo", 159);
    keywordIds.put("Schema", 160);
    keywordIds.put("Map", 161);
    keywordIds.put("SelectionNamespaces", 162);
    keywordIds.put("ID", 163);
    keywordIds.put("SchemaRef", 164);
    keywordIds.put("Namespace", 165);
    keywordIds.put("SchemaLanguage", 166);
    keywordIds.put("DataBinding", 167);
    keywordIds.put("Name", 168);
    keywordIds.put("RootElement", 169);
    keywordIds.put("SchemaID", 170);
    keywordIds.put("ShowImportExportValidationErrors", 171);
    keywordIds.put("AutoFit", 172);
    keywordIds.put("Append", 173);
    keywordIds.put("PreserveSortAFLayout", 174);
    keywordIds.put("PreserveFormat", 175);
    keywordIds.put("DataBindingName", 176);
    keywordIds.put("FileBinding", 177);
    keywordIds.put("ConnectionID", 178);
    keywordIds.put("FileBindingName", 179);
    keywordIds.put("DataBindingLoadMode", 180);
    keywordIds.put("connections", 181);
    keywordIds.put("connection", 182);
    keywordIds.put("dbPr", 183);
    keywordIds.put("olapPr", 184);
    keywordIds.put("webPr", 185);
    keywordIds.put("textPr", 186);
    keywordIds.put("parameters", 187);
    keywordIds.put("id", 188);
    keywordIds.put("sourceFile", 189);
    keywordIds.put("odcFile", 190);
    keywordIds.put("keepAlive", 191);
    keywordIds.put("interval", 192);
    keywordIds.put("name", 193);
    keywordIds.put("description", 194);
    keywordIds.put("reconnectionMethod", 195);
    keywordIds.put("refreshedVersion", 196);
    keywordIds.put("minRefreshableVersion", 197);
    keywordIds.put("savePassword", 198);
    keywordIds.put("new", 199);
    keywordIds.put("deleted", 200);
    keywordIds.put("onlyUseConnectionFile", 201);
    keywordIds.put("background", 202);
    keywordIds.put("refreshOnLoad", 203);
    keywordIds.put("saveData", 204);
    keywordIds.put("credentials", 205);
    keywordIds.put("singleSignOnId", 206);
    keywordIds.put("integrated", 207);
    keywordIds.put("stored", 208);
    keywordIds.put("prompt", 209);
    keywordIds.put("command", 210);
    keywordIds.put("serverCommand", 211);
    keywordIds.put("commandType", 212);
    keywordIds.put("local", 213);
    keywordIds.put("localConnection", 214);
    keywordIds.put("localRefresh", 215);
    keywordIds.put("sendLocale", 216);
    keywordIds.put("rowDrillCount", 217);
    keywordIds.put("serverFill", 218);
    keywordIds.put("serverNumberFormat", 219);
    keywordIds.put("serverFont", 220);
    keywordIds.put("serverFontColor", 221);
    keywordIds.put("tables", 222);
    keywordIds.put("xml", 223);
    keywordIds.put("sourceData", 224);
    keywordIds.put("parsePre", 225);
    keywordIds.put("consecutive", 226);
    keywordIds.put("firstRow", 227);
    keywordIds.put("xl97", 228);
    keywordIds.put("textDates", 229);
    keywordIds.put("xl2000", 230);
    keywordIds.put("url", 231);
    keywordIds.put("post", 232);
    keywordIds.put("htmlTables", 233);
    keywordIds.put("htmlFormat", 234);
    keywordIds.put("editPage", 235);
    keywordIds.put("rtf", 236);
    keywordIds.put("all", 237);
    keywordIds.put("parameter", 238);
    keywordIds.put("count", 239);
    keywordIds.put("sqlType", 240);
    keywordIds.put("parameterType", 241);
    keywordIds.put("refreshOnChange", 242);
    keywordIds.put("boolean", 243);
    keywordIds.put("double", 244);
    keywordIds.put("integer", 245);
    keywordIds.put("string", 246);
    keywordIds.put("cell", 247);
    keywordIds.put("m", 248);
    keywordIds.put("x", 249);
    keywordIds.put("textFields", 250);
    keywordIds.put("fileType", 251);
    keywordIds.put("codePage", 252);
    keywordIds.put("characterSet", 253);
    keywordIds.put("delimited", 254);
    keywordIds.put("decimal", 255);
    keywordIds.put("thousands", 256);
    keywordIds.put("tab", 257);
    keywordIds.put("space", 258);
    keywordIds.put("comma", 259);
    keywordIds.put("semicolon", 260);
    keywordIds.put("qualifier", 261);
    keywordIds.put("delimiter", 262);
    keywordIds.put("mac", 263);
    keywordIds.put("win", 264);
    keywordIds.put("dos", 265);
    keywordIds.put("lin", 266);
    keywordIds.put("other", 267);
    keywordIds.put("doubleQuote", 268);
    keywordIds.put("singleQuote", 269);
    keywordIds.put("textField", 270);
    keywordIds.put("position", 271);
    keywordIds.put("general", 272);
    keywordIds.put("MDY", 273);
    keywordIds.put("DMY", 274);
    keywordIds.put("YMD", 275);
    keywordIds.put("MYD", 276);
    keywordIds.put("DYM", 277);
    keywordIds.put("YDM", 278);
    keywordIds.put("skip", 279);
    keywordIds.put("EMD", 280);
    keywordIds.put("pivotCacheDefinition", 281);
    keywordIds.put("pivotCacheRecords", 282);
    keywordIds.put("pivotTableDefinition", 283);
    keywordIds.put("cacheSource", 284);
    keywordIds.put("cacheFields", 285);
    keywordIds.put("cacheHierarchies", 286);
    keywordIds.put("kpis", 287);
    keywordIds.put("tupleCache", 288);
    keywordIds.put("calculatedItems", 289);
    keywordIds.put("calculatedMembers", 290);
    keywordIds.put("dimensions", 291);
    keywordIds.put("measureGroups", 292);
    keywordIds.put("maps", 293);
    keywordIds.put("invalid", 294);
    keywordIds.put("optimizeMemory", 295);
    keywordIds.put("enableRefresh", 296);
    keywordIds.put("refreshedBy", 297);
    keywordIds.put("refreshedDate", 298);
    keywordIds.put("refreshedDateIso", 299);
    keywordIds.put("backgroundQuery", 300);
    keywordIds.put("missingItemsLimit", 301);
    keywordIds.put("createdVersion", 302);
    keywordIds.put("recordCount", 303);
    keywordIds.put("upgradeOnRefresh", 304);
    keywordIds.put("supportSubquery", 305);
    keywordIds.put("supportAdvancedDrill", 306);
    keywordIds.put("cacheField", 307);
    keywordIds.put("sharedItems", 308);
    keywordIds.put("fieldGroup", 309);
    keywordIds.put("mpMap", 310);
    keywordIds.put("caption", 311);
    keywordIds.put("propertyName", 312);
    keywordIds.put("serverField", 313);
    keywordIds.put("uniqueList", 314);
    keywordIds.put("numFmtId", 315);
    keywordIds.put("formula", 316);
    keywordIds.put("hierarchy", 317);
    keywordIds.put("level", 318);
    keywordIds.put("databaseField", 319);
    keywordIds.put("mappingCount", 320);
    keywordIds.put("memberPropertyField", 321);
    keywordIds.put("worksheetSource", 322);
    keywordIds.put("consolidation", 323);
    keywordIds.put("connectionId", 324);
    keywordIds.put("worksheet", 325);
    keywordIds.put("external", 326);
    keywordIds.put("scenario", 327);
    keywordIds.put("sheet", 328);
    keywordIds.put("pages", 329);
    keywordIds.put("rangeSets", 330);
    keywordIds.put("autoPage", 331);
    keywordIds.put("rangeSet", 332);
    keywordIds.put("i1", 333);
    keywordIds.put("i2", 334);
    keywordIds.put("i3", 335);
    keywordIds.put("i4", 336);
    // Ids 337 and 338 are placeholders, so "n" starts again at 339.
    keywordIds.put("n", 339);
    keywordIds.put("b", 340);
    keywordIds.put("e", 341);
    keywordIds.put("d", 342);
    keywordIds.put("containsSemiMixedTypes", 343);
    keywordIds.put("containsNonDate", 344);
    keywordIds.put("containsDate", 345);
    keywordIds.put("containsString", 346);
    keywordIds.put("containsBlank", 347);
    keywordIds.put("containsMixedTypes", 348);
    keywordIds.put("containsNumber", 349);
    keywordIds.put("containsInteger", 350);
    keywordIds.put("minValue", 351);
    keywordIds.put("maxValue", 352);
    keywordIds.put("minDate", 353);
    keywordIds.put("maxDate", 354);
    keywordIds.put("longText", 355);
    keywordIds.put("tpls", 356);
    keywordIds.put("u", 357);
    keywordIds.put("f", 358);
    keywordIds.put("cp", 359);
    keywordIds.put("in", 360);
    keywordIds.put("bc", 361);
    keywordIds.put("fc", 362);
    keywordIds.put("un", 363);
    keywordIds.put("st", 364);
    keywordIds.put("rangePr", 365);
    keywordIds.put("discretePr", 366);
    keywordIds.put("groupItems", 367);
    keywordIds.put("par", 368);
    keywordIds.put("base", 369);
    keywordIds.put("autoStart", 370);
    keywordIds.put("autoEnd", 371);
    keywordIds.put("groupBy", 372);
    keywordIds.put("startNum", 373);
    keywordIds.put("endNum", 374);
    keywordIds.put("startDate", 375);
    keywordIds.put("endDate", 376);
    keywordIds.put("groupInterval", 377);
    keywordIds.put("range", 378);
    keywordIds.put("seconds", 379);
    keywordIds.put("minutes", 380);
    keywordIds.put("hours", 381);
    keywordIds.put("days", 382);
    keywordIds.put("months", 383);
    keywordIds.put("quarters", 384);
    keywordIds.put("years", 385);
    keywordIds.put("measureGroup", 386);
    keywordIds.put("parent", 387);
    keywordIds.put("goal", 388);
    keywordIds.put("cacheHierarchy", 389);
    // Seven placeholder ids, 390 through 396, are left out, which is why fieldsUsage is 397 and
    // not 390.
    keywordIds.put("fieldsUsage", 397);
    keywordIds.put("groupLevels", 398);
    keywordIds.put("measure", 399);
    keywordIds.put("set", 400);
    keywordIds.put("parentSet", 401);
    keywordIds.put("attribute", 402);
    keywordIds.put("keyAttribute", 403);
    keywordIds.put("defaultMemberUniqueName", 404);
    keywordIds.put("allUniqueName", 405);
    keywordIds.put("allCaption", 406);
    keywordIds.put("dimensionUniqueName", 407);
    keywordIds.put("measures", 408);
    keywordIds.put("oneField", 409);
    keywordIds.put("memberValueDatatype", 410);
    keywordIds.put("unbalanced", 411);
    keywordIds.put("unbalancedGroup", 412);
    keywordIds.put("hidden", 413);
    keywordIds.put("fieldUsage", 414);
    keywordIds.put("groupLevel", 415);
    keywordIds.put("groups", 416);
    keywordIds.put("user", 417);
    keywordIds.put("customRollUp", 418);
    keywordIds.put("group", 419);
    keywordIds.put("groupMembers", 420);
    keywordIds.put("uniqueParent", 421);
    keywordIds.put("groupMember", 422);
    keywordIds.put("entries", 423);
    keywordIds.put("sets", 424);
    keywordIds.put("queryCache", 425);
    keywordIds.put("serverFormats", 426);
    keywordIds.put("culture", 427);
    keywordIds.put("format", 428);
    keywordIds.put("serverFormat", 429);
    keywordIds.put("tpl", 430);
    keywordIds.put("fld", 431);
    keywordIds.put("hier", 432);
    keywordIds.put("item", 433);
    keywordIds.put("sortByTuple", 434);
    keywordIds.put("maxRank", 435);
    keywordIds.put("setDefinition", 436);
    keywordIds.put("sortType", 437);
    keywordIds.put("queryFailed", 438);
    keywordIds.put("ascending", 439);
    keywordIds.put("ascendingAlpha", 440);
    keywordIds.put("descendingAlpha", 441);
    keywordIds.put("ascendingNatural", 442);
    keywordIds.put("descendingNatural", 443);
    keywordIds.put("query", 444);
    keywordIds.put("mdx", 445);
    keywordIds.put("calculatedItem", 446);
    keywordIds.put("pivotArea", 447);
    keywordIds.put("calculatedMember", 448);
    keywordIds.put("memberName", 449);
    keywordIds.put("solveOrder", 450);
    // Id 451 is a placeholder, so location is 452.
    keywordIds.put("location", 452);
    keywordIds.put("pivotFields", 453);
    keywordIds.put("rowFields", 454);
    keywordIds.put("rowItems", 455);
    keywordIds.put("colFields", 456);
    keywordIds.put("colItems", 457);
    keywordIds.put("pageFields", 458);
    keywordIds.put("dataFields", 459);
    keywordIds.put("formats", 460);
    keywordIds.put("conditionalFormats", 461);
    keywordIds.put("chartFormats", 462);
    keywordIds.put("pivotHierarchies", 463);
    keywordIds.put("pivotTableStyleInfo", 464);
    keywordIds.put("rowHierarchiesUsage", 465);
    keywordIds.put("colHierarchiesUsage", 466);
    keywordIds.put("cacheId", 467);
    keywordIds.put("dataOnRows", 468);
    keywordIds.put("dataPosition", 469);
    keywordIds.put("autoFormatId", 470);
    keywordIds.put("applyNumberFormats", 471);
    keywordIds.put("applyBorderFormats", 472);
    keywordIds.put("applyFontFormats", 473);
    keywordIds.put("applyPatternFormats", 474);
    keywordIds.put("applyAlignmentFormats", 475);
    keywordIds.put("applyWidthHeightFormats", 476);
    keywordIds.put("dataCaption", 477);
    keywordIds.put("grandTotalCaption", 478);
    keywordIds.put("errorCaption", 479);
    keywordIds.put("showError", 480);
    keywordIds.put("missingCaption", 481);
    keywordIds.put("showMissing", 482);
    keywordIds.put("pageStyle", 483);
    keywordIds.put("pivotTableStyle", 484);
    keywordIds.put("vacatedStyle", 485);
    keywordIds.put("tag", 486);
    keywordIds.put("updatedVersion", 487);
    keywordIds.put("asteriskTotals", 488);
    keywordIds.put("showItems", 489);
    keywordIds.put("editData", 490);
    keywordIds.put("disableFieldList", 491);
    keywordIds.put("showCalcMbrs", 492);
    keywordIds.put("visualTotals", 493);
    keywordIds.put("showMultipleLabel", 494);
    keywordIds.put("showDataDropDown", 495);
    keywordIds.put("showDrill", 496);
    keywordIds.put("printDrill", 497);
    keywordIds.put("showMemberPropertyTips", 498);
    keywordIds.put("showDataTips", 499);
    keywordIds.put("enableWizard", 500);
    keywordIds.put("enableDrill", 501);
    keywordIds.put("enableFieldProperties", 502);
    keywordIds.put("preserveFormatting", 503);
    keywordIds.put("useAutoFormatting", 504);
    keywordIds.put("pageWrap", 505);
    keywordIds.put("pageOverThenDown", 506);
    keywordIds.put("subtotalHiddenItems", 507);
    keywordIds.put("rowGrandTotals", 508);
    keywordIds.put("colGrandTotals", 509);
    keywordIds.put("fieldPrintTitles", 510);
    keywordIds.put("itemPrintTitles", 511);
    keywordIds.put("mergeItem", 512);
    keywordIds.put("showDropZones", 513);
    keywordIds.put("indent", 514);
    keywordIds.put("showEmptyRow", 515);
    keywordIds.put("showEmptyCol", 516);
    keywordIds.put("showHeaders", 517);
    keywordIds.put("compact", 518);
    keywordIds.put("outline", 519);
    keywordIds.put("outlineData", 520);
    keywordIds.put("compactData", 521);
    keywordIds.put("published", 522);
    keywordIds.put("gridDropZones", 523);
    keywordIds.put("immersive", 524);
    keywordIds.put("multipleFieldFilters", 525);
    keywordIds.put("chartFormat", 526);
    keywordIds.put("rowHeaderCaption", 527);
    keywordIds.put("colHeaderCaption", 528);
    keywordIds.put("fieldListSortAscending", 529);
    keywordIds.put("mdxSubqueries", 530);
    keywordIds.put("customListSort", 531);
    keywordIds.put("firstHeaderRow", 532);
    keywordIds.put("firstDataRow", 533);
    keywordIds.put("firstDataCol", 534);
    keywordIds.put("rowPageCount", 535);
    keywordIds.put("colPageCount", 536);
    keywordIds.put("pivotField", 537);
    keywordIds.put("items", 538);
    keywordIds.put("autoSortScope", 539);
    keywordIds.put("axis", 540);
    keywordIds.put("dataField", 541);
    keywordIds.put("subtotalCaption", 542);
    keywordIds.put("showDropDowns", 543);
    keywordIds.put("hiddenLevel", 544);
    keywordIds.put("uniqueMemberProperty", 545);
    keywordIds.put("allDrilled", 546);
    keywordIds.put("subtotalTop", 547);
    keywordIds.put("dragToRow", 548);
    keywordIds.put("dragToCol", 549);
    keywordIds.put("multipleItemSelectionAllowed", 550);
    keywordIds.put("dragToPage", 551);
    keywordIds.put("dragToData", 552);
    keywordIds.put("dragOff", 553);
    keywordIds.put("showAll", 554);
    keywordIds.put("insertBlankRow", 555);
    keywordIds.put("insertPageBreak", 556);
    keywordIds.put("autoShow", 557);
    keywordIds.put("topAutoShow", 558);
    keywordIds.put("hideNewItems", 559);
    keywordIds.put("measureFilter", 560);
    keywordIds.put("includeNewItemsInFilter", 561);
    keywordIds.put("itemPageCount", 562);
    keywordIds.put("dataSourceSort", 563);
    keywordIds.put("nonAutoSortDefault", 564);
    keywordIds.put("rankBy", 565);
    keywordIds.put("defaultSubtotal", 566);
    keywordIds.put("sumSubtotal", 567);
    keywordIds.put("countASubtotal", 568);
    keywordIds.put("avgSubtotal", 569);
    keywordIds.put("maxSubtotal", 570);
    keywordIds.put("minSubtotal", 571);
    keywordIds.put("productSubtotal", 572);
    keywordIds.put("countSubtotal", 573);
    keywordIds.put("stdDevSubtotal", 574);
    keywordIds.put("stdDevPSubtotal", 575);
    keywordIds.put("varSubtotal", 576);
    keywordIds.put("varPSubtotal", 577);
    keywordIds.put("showPropCell", 578);
    keywordIds.put("showPropTip", 579);
    keywordIds.put("showPropAsCaption", 580);
    keywordIds.put("defaultAttributeDrillState", 581);
    keywordIds.put("h", 582);
    keywordIds.put("sd", 583);
    keywordIds.put("pageField", 584);
    keywordIds.put("cap", 585);
    keywordIds.put("subtotal", 586);
    keywordIds.put("showDataAs", 587);
    keywordIds.put("baseField", 588);
    keywordIds.put("baseItem", 589);
    keywordIds.put("action", 590);
    keywordIds.put("conditionalFormat", 591);
    keywordIds.put("pivotAreas", 592);
    keywordIds.put("scope", 593);
    keywordIds.put("priority", 594);
    keywordIds.put("selection", 595);
    keywordIds.put("data", 596);
    keywordIds.put("row", 597);
    keywordIds.put("column", 598);
    keywordIds.put("chart", 599);
    keywordIds.put("series", 600);
    keywordIds.put("rowHierarchyUsage", 601);
    keywordIds.put("colHierarchyUsage", 602);
    keywordIds.put("hierarchyUsage", 603);
    // Ids 604 and 605 are placeholders, so "mp" is 606.
    keywordIds.put("mp", 606);
    keywordIds.put("showCell", 607);
    keywordIds.put("showTip", 608);
    keywordIds.put("showAsCaption", 609);
    keywordIds.put("nameLen", 610);
    keywordIds.put("pPos", 611);
    keywordIds.put("pLen", 612);
    // Ids 613 and 614 are placeholders, so member is 615.
    keywordIds.put("member", 615);
    keywordIds.put("dimension", 616);
    keywordIds.put("map", 617);
    keywordIds.put("showRowHeaders", 618);
    keywordIds.put("showColHeaders", 619);
    keywordIds.put("showRowStripes", 620);
    keywordIds.put("showColStripes", 621);
    keywordIds.put("showLastColumn", 622);
    keywordIds.put("autoFilter", 623);
    keywordIds.put("mpFld", 624);
    keywordIds.put("evalOrder", 625);
    keywordIds.put("iMeasureHier", 626);
    keywordIds.put("iMeasureFld", 627);
    keywordIds.put("stringValue1", 628);
    keywordIds.put("stringValue2", 629);
    keywordIds.put("normal", 630);
    keywordIds.put("difference", 631);
    keywordIds.put("percentDiff", 632);
    keywordIds.put("runTotal", 633);
    keywordIds.put("percentOfRow", 634);
    keywordIds.put("percentOfCol", 635);
    keywordIds.put("percentOfTotal", 636);
    keywordIds.put("index", 637);
    keywordIds.put("default", 638);
    keywordIds.put("sum", 639);
    keywordIds.put("countA", 640);
    keywordIds.put("avg", 641);
    keywordIds.put("max", 642);
    keywordIds.put("min", 643);
    keywordIds.put("product", 644);
    keywordIds.put("stdDev", 645);
    keywordIds.put("stdDevP", 646);
    keywordIds.put("var", 647);
    keywordIds.put("varP", 648);
    keywordIds.put("grand", 649);
    keywordIds.put("formatting", 650);
    keywordIds.put("drill", 651);
    keywordIds.put("manual", 652);
    keywordIds.put("unknown", 653);
    keywordIds.put("captionEqual", 654);
    keywordIds.put("captionNotEqual", 655);
    keywordIds.put("captionBeginsWith", 656);
    keywordIds.put("captionNotBeginsWith", 657);
    keywordIds.put("captionEndsWith", 658);
    keywordIds.put("captionNotEndsWith", 659);
    keywordIds.put("captionContains", 660);
    keywordIds.put("captionNotContains", 661);
    keywordIds.put("captionGreaterThan", 662);
    keywordIds.put("captionGreaterThanOrEqual", 663);
    keywordIds.put("captionLessThan", 664);
    keywordIds.put("captionLessThanOrEqual", 665);
    keywordIds.put("captionBetween", 666);
    keywordIds.put("captionNotBetween", 667);
    keywordIds.put("valueEqual", 668);
    keywordIds.put("valueNotEqual", 669);
    keywordIds.put("valueGreaterThan", 670);
    keywordIds.put("valueGreaterThanOrEqual", 671);
    keywordIds.put("valueLessThan", 672);
    keywordIds.put("valueLessThanOrEqual", 673);
    keywordIds.put("valueBetween", 674);
    keywordIds.put("valueNotBetween", 675);
    keywordIds.put("dateEqual", 676);
    keywordIds.put("dateNotEqual", 677);
    keywordIds.put("dateOlderThan", 678);
    keywordIds.put("dateOlderThanOrEqual", 679);
    keywordIds.put("dateNewerThan", 680);
    keywordIds.put("dateNewerThanOrEqual", 681);
    keywordIds.put("dateBetween", 682);
    keywordIds.put("dateNotBetween", 683);
    keywordIds.put("references", 684);
    keywordIds.put("dataOnly", 685);
    keywordIds.put("labelOnly", 686);
    keywordIds.put("grandRow", 687);
    keywordIds.put("grandCol", 688);
    keywordIds.put("cacheIndex", 689);
    keywordIds.put("offset", 690);
    keywordIds.put("collapsedLevelsAreSubtotals", 691);
    keywordIds.put("fieldPosition", 692);
    keywordIds.put("origin", 693);
    keywordIds.put("button", 694);
    keywordIds.put("topEnd", 695);
    keywordIds.put("topRight", 696);
    keywordIds.put("reference", 697);
    keywordIds.put("selected", 698);
    keywordIds.put("byPosition", 699);
    keywordIds.put("relative", 700);
    keywordIds.put("axisRow", 701);
    keywordIds.put("axisCol", 702);
    keywordIds.put("axisPage", 703);
    keywordIds.put("axisValues", 704);
    keywordIds.put("queryTable", 705);
    keywordIds.put("queryTableRefresh", 706);
    keywordIds.put("headers", 707);
    keywordIds.put("rowNumbers", 708);
    keywordIds.put("disableRefresh", 709);
    keywordIds.put("backgroundRefresh", 710);
    keywordIds.put("firstBackgroundRefresh", 711);
    keywordIds.put("growShrinkType", 712);
    keywordIds.put("fillFormulas", 713);
    keywordIds.put("removeDataOnSave", 714);
    keywordIds.put("disableEdit", 715);
    keywordIds.put("adjustColumnWidth", 716);
    keywordIds.put("intermediate", 717);
    keywordIds.put("queryTableFields", 718);
    keywordIds.put("queryTableDeletedFields", 719);
    keywordIds.put("preserveSortFilterLayout", 720);
    keywordIds.put("fieldIdWrapped", 721);
    keywordIds.put("headersInLastRefresh", 722);
    keywordIds.put("minimumVersion", 723);
    keywordIds.put("nextId", 724);
    keywordIds.put("unboundColumnsLeft", 725);
    keywordIds.put("unboundColumnsRight", 726);
    keywordIds.put("queryTableField", 727);
    keywordIds.put("dataBound", 728);
    keywordIds.put("clipped", 729);
    keywordIds.put("tableColumnId", 730);
    keywordIds.put("insertDelete", 731);
    keywordIds.put("insertClear", 732);
    keywordIds.put("overwriteClear", 733);
    // Id 734 is a placeholder, so sst is 735.
    keywordIds.put("sst", 735);
    keywordIds.put("si", 736);
    keywordIds.put("uniqueCount", 737);
    keywordIds.put("halfwidthKatakana", 738);
    keywordIds.put("fullwidthKatakana", 739);
    keywordIds.put("Hiragana", 740);
    keywordIds.put("noConversion", 741);
    keywordIds.put("noControl", 742);
    keywordIds.put("sb", 743);
    keywordIds.put("eb", 744);
    keywordIds.put("rPr", 745);
    keywordIds.put("rFont", 746);
    keywordIds.put("charset", 747);
    keywordIds.put("family", 748);
    keywordIds.put("strike", 749);
    keywordIds.put("shadow", 750);
    keywordIds.put("condense", 751);
    keywordIds.put("extend", 752);
    keywordIds.put("color", 753);
    keywordIds.put("sz", 754);
    keywordIds.put("vertAlign", 755);
    keywordIds.put("scheme", 756);
    keywordIds.put("rPh", 757);
    keywordIds.put("phoneticPr", 758);
    keywordIds.put("fontId", 759);
    keywordIds.put("alignment", 760);
    keywordIds.put("revisions", 761);
    keywordIds.put("header", 762);
    keywordIds.put("lastGuid", 763);
    keywordIds.put("shared", 764);
    keywordIds.put("diskRevisions", 765);
    keywordIds.put("history", 766);
    keywordIds.put("trackRevisions", 767);
    keywordIds.put("exclusive", 768);
    keywordIds.put("revisionId", 769);
    keywordIds.put("version", 770);
    keywordIds.put("keepChangeHistory", 771);
    keywordIds.put("protected", 772);
    keywordIds.put("preserveHistory", 773);
    keywordIds.put("rrc", 774);
    keywordIds.put("rm", 775);
    keywordIds.put("rcv", 776);
    keywordIds.put("rsnm", 777);
    keywordIds.put("ris", 778);
    keywordIds.put("rcc", 779);
    keywordIds.put("rfmt", 780);
    keywordIds.put("raf", 781);
    keywordIds.put("rdn", 782);
    keywordIds.put("rcmt", 783);
    keywordIds.put("rqt", 784);
    keywordIds.put("rcft", 785);
    keywordIds.put("rId", 786);
    keywordIds.put("ua", 787);
    keywordIds.put("ra", 788);
    keywordIds.put("sheetIdMap", 789);
    keywordIds.put("reviewedList", 790);
    keywordIds.put("dateTime", 791);
    keywordIds.put("maxSheetId", 792);
    keywordIds.put("userName", 793);
    keywordIds.put("minRId", 794);
    keywordIds.put("maxRId", 795);
    keywordIds.put("reviewed", 796);
    keywordIds.put("exp", 797);
    keywordIds.put("ref3D", 798);
    keywordIds.put("array", 799);
    keywordIds.put("nf", 800);
    keywordIds.put("cs", 801);
    keywordIds.put("dr", 802);
    keywordIds.put("dn", 803);
    keywordIds.put("sId", 804);
    // Id 805 is a placeholder, so undo is 806. The handler fields childHandler2806, element2806
    // and handler2806 depend on this value.
    keywordIds.put("undo", 806);
    keywordIds.put("eol", 807);
    keywordIds.put("edge", 808);
    keywordIds.put("source", 809);
    keywordIds.put("destination", 810);
    keywordIds.put("sourceSheetId", 811);
    keywordIds.put("oldName", 812);
    keywordIds.put("newName", 813);
    keywordIds.put("sheetPosition", 814);
    keywordIds.put("oc", 815);
    keywordIds.put("nc", 816);
    keywordIds.put("dxf", 817);
    keywordIds.put("quotePrefix", 818);
    keywordIds.put("oldQuotePrefix", 819);
    keywordIds.put("ph", 820);
    keywordIds.put("oldPh", 821);
    keywordIds.put("endOfListFormulaUpdate", 822);
    keywordIds.put("sqref", 823);
    keywordIds.put("start", 824);
    keywordIds.put("length", 825);
    keywordIds.put("alwaysShow", 826);
    keywordIds.put("old", 827);
    keywordIds.put("hiddenRow", 828);
    keywordIds.put("hiddenColumn", 829);
    keywordIds.put("oldLength", 830);
    keywordIds.put("newLength", 831);
    keywordIds.put("oldFormula", 832);
    keywordIds.put("localSheetId", 833);
    keywordIds.put("customView", 834);
    keywordIds.put("function", 835);
    keywordIds.put("oldFunction", 836);
    keywordIds.put("functionGroupId", 837);
    keywordIds.put("oldFunctionGroupId", 838);
    keywordIds.put("shortcutKey", 839);
    keywordIds.put("oldShortcutKey", 840);
    keywordIds.put("oldHidden", 841);
    keywordIds.put("customMenu", 842);
    keywordIds.put("oldCustomMenu", 843);
    keywordIds.put("oldDescription", 844);
    keywordIds.put("help", 845);
    keywordIds.put("oldHelp", 846);
    keywordIds.put("statusBar", 847);
    keywordIds.put("oldStatusBar", 848);
    keywordIds.put("oldComment", 849);
    keywordIds.put("fieldId", 850);
    keywordIds.put("insertRow", 851);
    keywordIds.put("deleteRow", 852);
    keywordIds.put("insertCol", 853);
    keywordIds.put("deleteCol", 854);
    keywordIds.put("add", 855);
    keywordIds.put("delete", 856);
    keywordIds.put("refError", 857);
    keywordIds.put("area", 858);
    keywordIds.put("areaError", 859);
    keywordIds.put("computedArea", 860);
    // Ids 861, 862 and 863 are placeholders, so users is 864.
    keywordIds.put("users", 864);
    keywordIds.put("userInfo", 865);
    keywordIds.put("chartsheet", 866);
    keywordIds.put("dialogsheet", 867);
    keywordIds.put("sheetPr", 868);
    keywordIds.put("sheetViews", 869);
    keywordIds.put("sheetFormatPr", 870);
    keywordIds.put("cols", 871);
    keywordIds.put("sheetData", 872);
    keywordIds.put("sheetProtection", 873);
    keywordIds.put("dataConsolidate", 874);
    keywordIds.put("customSheetViews", 875);
    keywordIds.put("conditionalFormatting", 876);
    keywordIds.put("printOptions", 877);
    keywordIds.put("pageMargins", 878);
    keywordIds.put("pageSetup", 879);
    keywordIds.put("headerFooter", 880);
    keywordIds.put("rowBreaks", 881);
    keywordIds.put("colBreaks", 882);
    keywordIds.put("customProperties", 883);
    keywordIds.put("drawing", 884);
    keywordIds.put("legacyDrawing", 885);
    keywordIds.put("legacyDrawingHF", 886);
    keywordIds.put("drawingHF", 887);
    keywordIds.put("picture", 888);
    keywordIds.put("oleObjects", 889);
    keywordIds.put("sheetCalcPr", 890);
    keywordIds.put("protectedRanges", 891);
    keywordIds.put("scenarios", 892);
    keywordIds.put("mergeCells", 893);
    keywordIds.put("dataValidations", 894);
    keywordIds.put("hyperlinks", 895);
    keywordIds.put("cellWatches", 896);
    keywordIds.put("ignoredErrors", 897);
    keywordIds.put("smartTags", 898);
    keywordIds.put("controls", 899);
    keywordIds.put("webPublishItems", 900);
    keywordIds.put("tableParts", 901);
    keywordIds.put("fullCalcOnLoad", 902);
    keywordIds.put("baseColWidth", 903);
    keywordIds.put("defaultColWidth", 904);
    keywordIds.put("defaultRowHeight", 905);
    keywordIds.put("customHeight", 906);
    keywordIds.put("zeroHeight", 907);
    keywordIds.put("thickTop", 908);
    keywordIds.put("thickBottom", 909);
    keywordIds.put("outlineLevelRow", 910);
    keywordIds.put("outlineLevelCol", 911);
    keywordIds.put("col", 912);
    keywordIds.put("width", 913);
    keywordIds.put("style", 914);
    keywordIds.put("bestFit", 915);
    keywordIds.put("customWidth", 916);
    keywordIds.put("phonetic", 917);
    keywordIds.put("outlineLevel", 918);
    keywordIds.put("collapsed", 919);
    keywordIds.put("spans", 920);
    keywordIds.put("customFormat", 921);
    keywordIds.put("ht", 922);
    keywordIds.put("thickBot", 923);
    keywordIds.put("is", 924);
    keywordIds.put("cm", 925);
    keywordIds.put("vm", 926);
    keywordIds.put("str", 927);
    keywordIds.put("inlineStr", 928);
    keywordIds.put("dataTable", 929);
    keywordIds.put("tabColor", 930);
    keywordIds.put("outlinePr", 931);
    keywordIds.put("pageSetUpPr", 932);
    keywordIds.put("syncHorizontal", 933);
    keywordIds.put("syncVertical", 934);
    keywordIds.put("syncRef", 935);
    keywordIds.put("transitionEvaluation", 936);
    keywordIds.put("transitionEntry", 937);
    keywordIds.put("codeName", 938);
    keywordIds.put("filterMode", 939);
    keywordIds.put("enableFormatConditionsCalculation", 940);
    keywordIds.put("sheetView", 941);
    keywordIds.put("pane", 942);
    keywordIds.put("pivotSelection", 943);
    keywordIds.put("windowProtection", 944);
    keywordIds.put("showFormulas", 945);
    keywordIds.put("showGridLines", 946);
    keywordIds.put("showRowColHeaders", 947);
    keywordIds.put("showZeros", 948);
    keywordIds.put("rightToLeft", 949);
    keywordIds.put("tabSelected", 950);
    keywordIds.put("showRuler", 951);
    keywordIds.put("showOutlineSymbols", 952);
    keywordIds.put("defaultGridColor", 953);
    keywordIds.put("showWhiteSpace", 954);
    keywordIds.put("view", 955);
    keywordIds.put("topLeftCell", 956);
    keywordIds.put("colorId", 957);
    keywordIds.put("zoomScale", 958);
    keywordIds.put("zoomScaleNormal", 959);
    keywordIds.put("zoomScaleSheetLayoutView", 960);
    keywordIds.put("zoomScalePageLayoutView", 961);
    keywordIds.put("workbookViewId", 962);
    keywordIds.put("xSplit", 963);
    keywordIds.put("ySplit", 964);
    keywordIds.put("activePane", 965);
    keywordIds.put("state", 966);
    keywordIds.put("showHeader", 967);
    keywordIds.put("label", 968);
    keywordIds.put("extendable", 969);
    keywordIds.put("activeRow", 970);
    keywordIds.put("activeCol", 971);
    keywordIds.put("previousRow", 972);
    keywordIds.put("previousCol", 973);
    keywordIds.put("click", 974);
    keywordIds.put("activeCell", 975);
    keywordIds.put("activeCellId", 976);
    keywordIds.put("bottomRight", 977);
    keywordIds.put("bottomLeft", 978);
    keywordIds.put("topLeft", 979);
    keywordIds.put("brk", 980);
    keywordIds.put("manualBreakCount", 981);
    keywordIds.put("man", 982);
    keywordIds.put("pt", 983);
    keywordIds.put("pageBreakPreview", 984);
    keywordIds.put("pageLayout", 985);
    keywordIds.put("applyStyles", 986);
    keywordIds.put("summaryBelow", 987);
    keywordIds.put("summaryRight", 988);
    keywordIds.put("autoPageBreaks", 989);
    keywordIds.put("fitToPage", 990);
    keywordIds.put("dataRefs", 991);
    keywordIds.put("startLabels", 992);
    keywordIds.put("leftLabels", 993);
    keywordIds.put("topLabels", 994);
    keywordIds.put("link", 995);
    keywordIds.put("average", 996);
    keywordIds.put("countNums", 997);
    // This key and "stdDevP" differ only in case and get separate ids, 998 here and 646 there. In
    // the same way, "varp" is 999 and "varP" is 648.
    keywordIds.put("stdDevp", 998);
    keywordIds.put("varp", 999);
    keywordIds.put("dataRef", 1000);
    keywordIds.put("mergeCell", 1001);
    keywordIds.put("cellSmartTags", 1002);
    keywordIds.put("cellSmartTag", 1003);
    keywordIds.put("cellSmartTagPr", 1004);
    keywordIds.put("xmlBased", 1005);
    keywordIds.put("key", 1006);
    keywordIds.put("lho", 1007);
    keywordIds.put("lhe", 1008);
    keywordIds.put("lhf", 1009);
    keywordIds.put("cho", 1010);
    keywordIds.put("che", 1011);
    keywordIds.put("chf", 1012);
    keywordIds.put("rho", 1013);
    keywordIds.put("rhe", 1014);
    keywordIds.put("rhf", 1015);
    keywordIds.put("lfo", 1016);
    keywordIds.put("lfe", 1017);
    keywordIds.put("lff", 1018);
    keywordIds.put("cfo", 1019);
    keywordIds.put("cfe", 1020);
    keywordIds.put("cff", 1021);
    keywordIds.put("rfo", 1022);
    keywordIds.put("rfe", 1023);
    keywordIds.put("rff", 1024);
    keywordIds.put("customSheetView", 1025);
    keywordIds.put("scale", 1026);
    keywordIds.put("showPageBreaks", 1027);
    keywordIds.put("showRowCol", 1028);
    keywordIds.put("outlineSymbols", 1029);
    keywordIds.put("zeroValues", 1030);
    keywordIds.put("printArea", 1031);
    keywordIds.put("showAutoFilter", 1032);
    keywordIds.put("hiddenRows", 1033);
    keywordIds.put("hiddenColumns", 1034);
    keywordIds.put("filterUnique", 1035);
    keywordIds.put("dataValidation", 1036);
    keywordIds.put("disablePrompts", 1037);
    keywordIds.put("xWindow", 1038);
    keywordIds.put("yWindow", 1039);
    keywordIds.put("formula1", 1040);
    keywordIds.put("formula2", 1041);
    keywordIds.put("errorStyle", 1042);
    keywordIds.put("imeMode", 1043);
    keywordIds.put("allowBlank", 1044);
    keywordIds.put("showDropDown", 1045);
    keywordIds.put("showInputMessage", 1046);
    keywordIds.put("showErrorMessage", 1047);
    keywordIds.put("errorTitle", 1048);
    keywordIds.put("error", 1049);
    keywordIds.put("promptTitle", 1050);
    keywordIds.put("whole", 1051);
    keywordIds.put("list", 1052);
    keywordIds.put("date", 1053);
    keywordIds.put("textLength", 1054);
    keywordIds.put("custom", 1055);
    keywordIds.put("between", 1056);
    keywordIds.put("notBetween", 1057);
    keywordIds.put("stop", 1058);
    keywordIds.put("warning", 1059);
    keywordIds.put("information", 1060);
    keywordIds.put("off", 1061);
    keywordIds.put("on", 1062);
    // This key and "Hiragana" differ only in the first letter and get separate ids, 1063 here and
    // 740 there.
    keywordIds.put("hiragana", 1063);
    keywordIds.put("fullKatakana", 1064);
    keywordIds.put("halfKatakana", 1065);
    keywordIds.put("fullAlpha", 1066);
    keywordIds.put("halfAlpha", 1067);
    keywordIds.put("fullHangul", 1068);
    keywordIds.put("halfHangul", 1069);
    keywordIds.put("expression", 1070);
    keywordIds.put("cellIs", 1071);
    keywordIds.put("colorScale", 1072);
    keywordIds.put("dataBar", 1073);
    keywordIds.put("uniqueValues", 1074);
    keywordIds.put("duplicateValues", 1075);
    keywordIds.put("containsText", 1076);
    keywordIds.put("notContainsText", 1077);
    keywordIds.put("beginsWith", 1078);
    keywordIds.put("endsWith", 1079);
    keywordIds.put("containsBlanks", 1080);
    keywordIds.put("notContainsBlanks", 1081);
    keywordIds.put("containsErrors", 1082);
    keywordIds.put("notContainsErrors", 1083);
    keywordIds.put("timePeriod", 1084);
    keywordIds.put("last7Days", 1085);
    keywordIds.put("notContains", 1086);
    keywordIds.put("num", 1087);
    keywordIds.put("percentile", 1088);
    keywordIds.put("cfRule", 1089);
    keywordIds.put("pivot", 1090);
    keywordIds.put("stopIfTrue", 1091);
    keywordIds.put("rank", 1092);
    keywordIds.put("equalAverage", 1093);
    keywordIds.put("hyperlink", 1094);
    keywordIds.put("tooltip", 1095);
    keywordIds.put("display", 1096);
    keywordIds.put("aca", 1097);
    keywordIds.put("dt2D", 1098);
    keywordIds.put("dtr", 1099);
    keywordIds.put("del1", 1100);
    keywordIds.put("del2", 1101);
    keywordIds.put("r1", 1102);
    keywordIds.put("r2", 1103);
    keywordIds.put("ca", 1104);
    keywordIds.put("bx", 1105);
    keywordIds.put("cfvo", 1106);
    keywordIds.put("minLength", 1107);
    keywordIds.put("maxLength", 1108);
    keywordIds.put("showValue", 1109);
    keywordIds.put("reverse", 1110);
    keywordIds.put("gte", 1111);
    keywordIds.put("footer", 1112);
    keywordIds.put("horizontalCentered", 1113);
    keywordIds.put("verticalCentered", 1114);
    keywordIds.put("headings", 1115);
    keywordIds.put("gridLines", 1116);
    keywordIds.put("gridLinesSet", 1117);
    keywordIds.put("paperSize", 1118);
    keywordIds.put("paperHeight", 1119);
    keywordIds.put("paperWidth", 1120);
    keywordIds.put("firstPageNumber", 1121);
    keywordIds.put("fitToWidth", 1122);
    keywordIds.put("fitToHeight", 1123);
    keywordIds.put("pageOrder", 1124);
    keywordIds.put("orientation", 1125);
    keywordIds.put("usePrinterDefaults", 1126);
    keywordIds.put("blackAndWhite", 1127);
    keywordIds.put("draft", 1128);
    keywordIds.put("cellComments", 1129);
    keywordIds.put("useFirstPageNumber", 1130);
    keywordIds.put("errors", 1131);
    keywordIds.put("horizontalDpi", 1132);
    keywordIds.put("verticalDpi", 1133);
    keywordIds.put("copies", 1134);
    keywordIds.put("downThenOver", 1135);
    keywordIds.put("overThenDown", 1136);
    keywordIds.put("portrait", 1137);
    keywordIds.put("landscape", 1138);
    keywordIds.put("asDisplayed", 1139);
    keywordIds.put("atEnd", 1140);
    keywordIds.put("oddHeader", 1141);
    keywordIds.put("oddFooter", 1142);
    keywordIds.put("evenHeader", 1143);
    keywordIds.put("evenFooter", 1144);
    keywordIds.put("firstHeader", 1145);
    keywordIds.put("firstFooter", 1146);
    keywordIds.put("differentOddEven", 1147);
    keywordIds.put("differentFirst", 1148);
    keywordIds.put("scaleWithDoc", 1149);
    keywordIds.put("alignWithMargins", 1150);
    keywordIds.put("displayed", 1151);
    keywordIds.put("dash", 1152);
    keywordIds.put("NA", 1153);
    keywordIds.put("current", 1154);
    keywordIds.put("show", 1155);
    keywordIds.put("password", 1156);
    keywordIds.put("algorithmName", 1157);
    keywordIds.put("hashValue", 1158);
    keywordIds.put("saltValue", 1159);
    keywordIds.put("spinCount", 1160);
    keywordIds.put("objects", 1161);
    keywordIds.put("formatCells", 1162);
    keywordIds.put("formatColumns", 1163);
    keywordIds.put("formatRows", 1164);
    keywordIds.put("insertColumns", 1165);
    keywordIds.put("insertRows", 1166);
    keywordIds.put("insertHyperlinks", 1167);
    keywordIds.put("deleteColumns", 1168);
    keywordIds.put("deleteRows", 1169);
    keywordIds.put("selectLockedCells", 1170);
    keywordIds.put("sort", 1171);
    keywordIds.put("pivotTables", 1172);
    keywordIds.put("selectUnlockedCells", 1173);
    keywordIds.put("protectedRange", 1174);
    keywordIds.put("securityDescriptor", 1175);
    keywordIds.put("inputCells", 1176);
    keywordIds.put("undone", 1177);
    keywordIds.put("cellWatch", 1178);
    keywordIds.put("zoomToFit", 1179);
    keywordIds.put("content", 1180);
    keywordIds.put("customPr", 1181);
    keywordIds.put("oleObject", 1182);
    keywordIds.put("objectPr", 1183);
    keywordIds.put("progId", 1184);
    keywordIds.put("dvAspect", 1185);
    keywordIds.put("oleUpdate", 1186);
    keywordIds.put("autoLoad", 1187);
    keywordIds.put("uiObject", 1188);
    keywordIds.put("autoPict", 1189);
    keywordIds.put("macro", 1190);
    keywordIds.put("dde", 1191);
    keywordIds.put("DVASPECT_CONTENT", 1192);
    keywordIds.put("DVASPECT_ICON", 1193);
    keywordIds.put("OLEUPDATE_ALWAYS", 1194);
    keywordIds.put("webPublishItem", 1195);
    keywordIds.put("divId", 1196);
    keywordIds.put("sourceType", 1197);
    keywordIds.put("sourceRef", 1198);
    keywordIds.put("sourceObject", 1199);
    keywordIds.put("destinationFile", 1200);
    keywordIds.put("title", 1201);
    keywordIds.put("autoRepublish", 1202);
    keywordIds.put("control", 1203);
    keywordIds.put("controlPr", 1204);
    keywordIds.put("recalcAlways", 1205);
    keywordIds.put("linkedCell", 1206);
    keywordIds.put("listFillRange", 1207);
    keywordIds.put("cf", 1208);
    keywordIds.put("pivotTable", 1209);
    keywordIds.put("ignoredError", 1210);
    keywordIds.put("evalError", 1211);
    keywordIds.put("twoDigitTextYear", 1212);
    keywordIds.put("numberStoredAsText", 1213);
    keywordIds.put("formulaRange", 1214);
    keywordIds.put("unlockedFormula", 1215);
    keywordIds.put("emptyCellReference", 1216);
    keywordIds.put("listDataValidation", 1217);
    keywordIds.put("calculatedColumn", 1218);
    keywordIds.put("split", 1219);
    keywordIds.put("frozen", 1220);
    keywordIds.put("frozenSplit", 1221);
    keywordIds.put("tablePart", 1222);
    keywordIds.put("metadata", 1223);
    keywordIds.put("metadataTypes", 1224);
    keywordIds.put("metadataStrings", 1225);
    keywordIds.put("mdxMetadata", 1226);
    keywordIds.put("futureMetadata", 1227);
    keywordIds.put("cellMetadata", 1228);
    keywordIds.put("valueMetadata", 1229);
    keywordIds.put("metadataType", 1230);
    keywordIds.put("minSupportedVersion", 1231);
    keywordIds.put("ghostRow", 1232);
    keywordIds.put("ghostCol", 1233);
    keywordIds.put("edit", 1234);
    keywordIds.put("copy", 1235);
    keywordIds.put("pasteAll", 1236);
    keywordIds.put("pasteFormulas", 1237);
    keywordIds.put("pasteValues", 1238);
    keywordIds.put("pasteFormats", 1239);
    keywordIds.put("pasteComments", 1240);
    keywordIds.put("pasteDataValidation", 1241);
    keywordIds.put("pasteBorders", 1242);
    keywordIds.put("pasteColWidths", 1243);
    keywordIds.put("pasteNumberFormats", 1244);
    keywordIds.put("merge", 1245);
    keywordIds.put("splitFirst", 1246);
    keywordIds.put("splitAll", 1247);
    keywordIds.put("rowColShift", 1248);
    keywordIds.put("clearAll", 1249);
    keywordIds.put("clearFormats", 1250);
    keywordIds.put("clearContents", 1251);
    keywordIds.put("clearComments", 1252);
    keywordIds.put("assign", 1253);
    keywordIds.put("coerce", 1254);
    keywordIds.put("adjust", 1255);
    keywordIds.put("cellMeta", 1256);
    keywordIds.put("bk", 1257);
    keywordIds.put("rc", 1258);
    keywordIds.put("ms", 1259);
    keywordIds.put("p", 1260);
    keywordIds.put("k", 1261);
    keywordIds.put("ct", 1262);
    keywordIds.put("fi", 1263);
    keywordIds.put("ns", 1264);
    keywordIds.put("o", 1265);
    keywordIds.put("aa", 1266);
    keywordIds.put("ad", 1267);
    keywordIds.put("na", 1268);
    keywordIds.put("nd", 1269);
    keywordIds.put("np", 1270);
    keywordIds.put("g", 1271);
    keywordIds.put("w", 1272);
    keywordIds.put("singleXmlCells", 1273);
    keywordIds.put("singleXmlCell", 1274);
    keywordIds.put("xmlCellPr", 1275);
    keywordIds.put("xmlPr", 1276);
    keywordIds.put("mapId", 1277);
    keywordIds.put("xpath", 1278);
    keywordIds.put("xmlDataType", 1279);
    keywordIds.put("styleSheet", 1280);
    keywordIds.put("numFmts", 1281);
    keywordIds.put("fonts", 1282);
    keywordIds.put("fills", 1283);
    keywordIds.put("borders", 1284);
    keywordIds.put("cellStyleXfs", 1285);
    keywordIds.put("cellXfs", 1286);
    keywordIds.put("cellStyles", 1287);
    keywordIds.put("dxfs", 1288);
    keywordIds.put("tableStyles", 1289);
    keywordIds.put("colors", 1290);
    keywordIds.put("horizontal", 1291);
    keywordIds.put("vertical", 1292);
    keywordIds.put("textRotation", 1293);
    keywordIds.put("wrapText", 1294);
    keywordIds.put("relativeIndent", 1295);
    keywordIds.put("justifyLastLine", 1296);
    keywordIds.put("shrinkToFit", 1297);
    keywordIds.put("readingOrder", 1298);
    // The key is a string of digits. Lookup is plain string equality, so it is found like any
    // other name. The same holds for keys such as "3Arrows", "M10" and "544x376".
    keywordIds.put("255", 1299);
    keywordIds.put("thin", 1300);
    keywordIds.put("medium", 1301);
    keywordIds.put("dashed", 1302);
    keywordIds.put("dotted", 1303);
    keywordIds.put("thick", 1304);
    keywordIds.put("hair", 1305);
    keywordIds.put("mediumDashed", 1306);
    keywordIds.put("dashDot", 1307);
    keywordIds.put("mediumDashDot", 1308);
    keywordIds.put("dashDotDot", 1309);
    keywordIds.put("mediumDashDotDot", 1310);
    keywordIds.put("border", 1311);
    keywordIds.put("end", 1312);
    keywordIds.put("diagonal", 1313);
    keywordIds.put("diagonalUp", 1314);
    keywordIds.put("diagonalDown", 1315);
    keywordIds.put("font", 1316);
    keywordIds.put("fill", 1317);
    keywordIds.put("patternFill", 1318);
    keywordIds.put("gradientFill", 1319);
    keywordIds.put("fgColor", 1320);
    keywordIds.put("bgColor", 1321);
    keywordIds.put("patternType", 1322);
    keywordIds.put("auto", 1323);
    keywordIds.put("indexed", 1324);
    keywordIds.put("rgb", 1325);
    keywordIds.put("theme", 1326);
    keywordIds.put("tint", 1327);
    keywordIds.put("solid", 1328);
    keywordIds.put("mediumGray", 1329);
    keywordIds.put("darkGray", 1330);
    keywordIds.put("lightGray", 1331);
    keywordIds.put("darkHorizontal", 1332);
    keywordIds.put("darkVertical", 1333);
    keywordIds.put("darkDown", 1334);
    keywordIds.put("darkUp", 1335);
    keywordIds.put("darkGrid", 1336);
    keywordIds.put("darkTrellis", 1337);
    keywordIds.put("lightHorizontal", 1338);
    keywordIds.put("lightVertical", 1339);
    keywordIds.put("lightDown", 1340);
    keywordIds.put("lightUp", 1341);
    keywordIds.put("lightGrid", 1342);
    keywordIds.put("lightTrellis", 1343);
    keywordIds.put("gray125", 1344);
    keywordIds.put("gray0625", 1345);
    keywordIds.put("degree", 1346);
    keywordIds.put("linear", 1347);
    keywordIds.put("path", 1348);
    keywordIds.put("centerContinuous", 1349);
    keywordIds.put("numFmt", 1350);
    keywordIds.put("formatCode", 1351);
    keywordIds.put("xf", 1352);
    keywordIds.put("protection", 1353);
    keywordIds.put("fillId", 1354);
    keywordIds.put("borderId", 1355);
    keywordIds.put("xfId", 1356);
    keywordIds.put("pivotButton", 1357);
    keywordIds.put("applyNumberFormat", 1358);
    keywordIds.put("applyFont", 1359);
    keywordIds.put("applyFill", 1360);
    keywordIds.put("applyBorder", 1361);
    keywordIds.put("applyAlignment", 1362);
    keywordIds.put("applyProtection", 1363);
    keywordIds.put("cellStyle", 1364);
    keywordIds.put("builtinId", 1365);
    keywordIds.put("iLevel", 1366);
    keywordIds.put("customBuiltin", 1367);
    keywordIds.put("indexedColors", 1368);
    keywordIds.put("mruColors", 1369);
    keywordIds.put("rgbColor", 1370);
    keywordIds.put("tableStyle", 1371);
    keywordIds.put("defaultTableStyle", 1372);
    keywordIds.put("defaultPivotStyle", 1373);
    keywordIds.put("tableStyleElement", 1374);
    keywordIds.put("table", 1375);
    keywordIds.put("size", 1376);
    keywordIds.put("wholeTable", 1377);
    keywordIds.put("headerRow", 1378);
    keywordIds.put("totalRow", 1379);
    keywordIds.put("firstColumn", 1380);
    keywordIds.put("lastColumn", 1381);
    keywordIds.put("firstRowStripe", 1382);
    keywordIds.put("secondRowStripe", 1383);
    keywordIds.put("firstColumnStripe", 1384);
    keywordIds.put("secondColumnStripe", 1385);
    keywordIds.put("firstHeaderCell", 1386);
    keywordIds.put("lastHeaderCell", 1387);
    keywordIds.put("firstTotalCell", 1388);
    keywordIds.put("lastTotalCell", 1389);
    keywordIds.put("firstSubtotalColumn", 1390);
    keywordIds.put("secondSubtotalColumn", 1391);
    keywordIds.put("thirdSubtotalColumn", 1392);
    keywordIds.put("firstSubtotalRow", 1393);
    keywordIds.put("secondSubtotalRow", 1394);
    keywordIds.put("thirdSubtotalRow", 1395);
    keywordIds.put("blankRow", 1396);
    keywordIds.put("firstColumnSubheading", 1397);
    keywordIds.put("secondColumnSubheading", 1398);
    keywordIds.put("thirdColumnSubheading", 1399);
    keywordIds.put("firstRowSubheading", 1400);
    keywordIds.put("secondRowSubheading", 1401);
    keywordIds.put("thirdRowSubheading", 1402);
    keywordIds.put("pageFieldLabels", 1403);
    keywordIds.put("pageFieldValues", 1404);
    keywordIds.put("major", 1405);
    keywordIds.put("minor", 1406);
    keywordIds.put("single", 1407);
    keywordIds.put("singleAccounting", 1408);
    keywordIds.put("doubleAccounting", 1409);
    keywordIds.put("externalLink", 1410);
    keywordIds.put("externalBook", 1411);
    keywordIds.put("ddeLink", 1412);
    keywordIds.put("oleLink", 1413);
    keywordIds.put("sheetNames", 1414);
    keywordIds.put("definedNames", 1415);
    keywordIds.put("sheetDataSet", 1416);
    keywordIds.put("sheetName", 1417);
    keywordIds.put("definedName", 1418);
    keywordIds.put("refersTo", 1419);
    keywordIds.put("refreshError", 1420);
    keywordIds.put("ddeItems", 1421);
    keywordIds.put("ddeService", 1422);
    keywordIds.put("ddeTopic", 1423);
    keywordIds.put("ddeItem", 1424);
    keywordIds.put("values", 1425);
    keywordIds.put("ole", 1426);
    keywordIds.put("advise", 1427);
    keywordIds.put("preferPic", 1428);
    keywordIds.put("rows", 1429);
    keywordIds.put("nil", 1430);
    keywordIds.put("oleItems", 1431);
    keywordIds.put("oleItem", 1432);
    keywordIds.put("tableColumns", 1433);
    keywordIds.put("tableStyleInfo", 1434);
    keywordIds.put("displayName", 1435);
    keywordIds.put("tableType", 1436);
    keywordIds.put("headerRowCount", 1437);
    keywordIds.put("insertRowShift", 1438);
    keywordIds.put("totalsRowCount", 1439);
    keywordIds.put("totalsRowShown", 1440);
    keywordIds.put("headerRowDxfId", 1441);
    keywordIds.put("dataDxfId", 1442);
    keywordIds.put("totalsRowDxfId", 1443);
    keywordIds.put("headerRowBorderDxfId", 1444);
    keywordIds.put("tableBorderDxfId", 1445);
    keywordIds.put("totalsRowBorderDxfId", 1446);
    keywordIds.put("headerRowCellStyle", 1447);
    keywordIds.put("dataCellStyle", 1448);
    keywordIds.put("totalsRowCellStyle", 1449);
    keywordIds.put("showFirstColumn", 1450);
    keywordIds.put("showColumnStripes", 1451);
    keywordIds.put("tableColumn", 1452);
    keywordIds.put("calculatedColumnFormula", 1453);
    keywordIds.put("totalsRowFormula", 1454);
    keywordIds.put("xmlColumnPr", 1455);
    keywordIds.put("totalsRowFunction", 1456);
    keywordIds.put("totalsRowLabel", 1457);
    keywordIds.put("queryTableFieldId", 1458);
    keywordIds.put("denormalized", 1459);
    keywordIds.put("volTypes", 1460);
    keywordIds.put("volType", 1461);
    keywordIds.put("main", 1462);
    keywordIds.put("tp", 1463);
    keywordIds.put("first", 1464);
    keywordIds.put("stp", 1465);
    keywordIds.put("tr", 1466);
    keywordIds.put("realTimeData", 1467);
    keywordIds.put("olapFunctions", 1468);
    keywordIds.put("workbook", 1469);
    keywordIds.put("fileVersion", 1470);
    keywordIds.put("fileSharing", 1471);
    keywordIds.put("workbookPr", 1472);
    keywordIds.put("workbookProtection", 1473);
    keywordIds.put("absPath", 1474);
    keywordIds.put("bookViews", 1475);
    keywordIds.put("sheets", 1476);
    keywordIds.put("functionGroups", 1477);
    keywordIds.put("externalReferences", 1478);
    keywordIds.put("calcPr", 1479);
    keywordIds.put("oleSize", 1480);
    keywordIds.put("customWorkbookViews", 1481);
    keywordIds.put("pivotCaches", 1482);
    keywordIds.put("smartTagPr", 1483);
    keywordIds.put("smartTagTypes", 1484);
    keywordIds.put("webPublishing", 1485);
    keywordIds.put("fileRecoveryPr", 1486);
    keywordIds.put("webPublishObjects", 1487);
    keywordIds.put("conformance", 1488);
    keywordIds.put("appName", 1489);
    keywordIds.put("lastEdited", 1490);
    keywordIds.put("lowestEdited", 1491);
    keywordIds.put("rupBuild", 1492);
    keywordIds.put("workbookView", 1493);
    keywordIds.put("visibility", 1494);
    keywordIds.put("minimized", 1495);
    keywordIds.put("showHorizontalScroll", 1496);
    keywordIds.put("showVerticalScroll", 1497);
    keywordIds.put("showSheetTabs", 1498);
    keywordIds.put("windowWidth", 1499);
    keywordIds.put("windowHeight", 1500);
    keywordIds.put("tabRatio", 1501);
    keywordIds.put("firstSheet", 1502);
    keywordIds.put("activeTab", 1503);
    keywordIds.put("autoFilterDateGrouping", 1504);
    keywordIds.put("visible", 1505);
    keywordIds.put("veryHidden", 1506);
    keywordIds.put("customWorkbookView", 1507);
    keywordIds.put("autoUpdate", 1508);
    keywordIds.put("mergeInterval", 1509);
    keywordIds.put("changesSavedWin", 1510);
    keywordIds.put("onlySync", 1511);
    keywordIds.put("personalView", 1512);
    keywordIds.put("includePrintSettings", 1513);
    keywordIds.put("includeHiddenRowCol", 1514);
    keywordIds.put("maximized", 1515);
    keywordIds.put("activeSheetId", 1516);
    keywordIds.put("showFormulaBar", 1517);
    keywordIds.put("showStatusbar", 1518);
    keywordIds.put("showComments", 1519);
    keywordIds.put("showObjects", 1520);
    keywordIds.put("commNone", 1521);
    keywordIds.put("commIndicator", 1522);
    keywordIds.put("commIndAndComment", 1523);
    keywordIds.put("placeholders", 1524);
    keywordIds.put("date1904", 1525);
    keywordIds.put("showBorderUnselectedTables", 1526);
    keywordIds.put("filterPrivacy", 1527);
    keywordIds.put("promptedSolutions", 1528);
    keywordIds.put("showInkAnnotation", 1529);
    keywordIds.put("backupFile", 1530);
    keywordIds.put("saveExternalLinkValues", 1531);
    keywordIds.put("updateLinks", 1532);
    keywordIds.put("hidePivotFieldList", 1533);
    keywordIds.put("showPivotChartFilter", 1534);
    keywordIds.put("allowRefreshQuery", 1535);
    keywordIds.put("publishItems", 1536);
    keywordIds.put("checkCompatibility", 1537);
    keywordIds.put("autoCompressPictures", 1538);
    keywordIds.put("refreshAllConnections", 1539);
    keywordIds.put("defaultThemeVersion", 1540);
    keywordIds.put("userSet", 1541);
    keywordIds.put("never", 1542);
    keywordIds.put("always", 1543);
    keywordIds.put("embed", 1544);
    keywordIds.put("noIndicator", 1545);
    // Id 1546 is a placeholder, so smartTagType is 1547.
    keywordIds.put("smartTagType", 1547);
    keywordIds.put("namespaceUri", 1548);
    keywordIds.put("autoRecover", 1549);
    keywordIds.put("crashSave", 1550);
    keywordIds.put("dataExtractLoad", 1551);
    keywordIds.put("repairLoad", 1552);
    keywordIds.put("calcId", 1553);
    keywordIds.put("calcMode", 1554);
    keywordIds.put("refMode", 1555);
    keywordIds.put("iterate", 1556);
    keywordIds.put("iterateCount", 1557);
    keywordIds.put("iterateDelta", 1558);
    keywordIds.put("fullPrecision", 1559);
    keywordIds.put("calcCompleted", 1560);
    keywordIds.put("calcOnSave", 1561);
    keywordIds.put("concurrentCalc", 1562);
    keywordIds.put("concurrentManualCount", 1563);
    keywordIds.put("forceFullCalc", 1564);
    keywordIds.put("autoNoTable", 1565);
    keywordIds.put("A1", 1566);
    keywordIds.put("R1C1", 1567);
    keywordIds.put("vbProcedure", 1568);
    keywordIds.put("xlm", 1569);
    keywordIds.put("publishToServer", 1570);
    keywordIds.put("workbookParameter", 1571);
    keywordIds.put("externalReference", 1572);
    keywordIds.put("pivotCache", 1573);
    keywordIds.put("readOnlyRecommended", 1574);
    keywordIds.put("reservationPassword", 1575);
    keywordIds.put("workbookPassword", 1576);
    keywordIds.put("workbookPasswordCharacterSet", 1577);
    keywordIds.put("revisionsPassword", 1578);
    keywordIds.put("revisionsPasswordCharacterSet", 1579);
    keywordIds.put("lockStructure", 1580);
    keywordIds.put("lockWindows", 1581);
    keywordIds.put("lockRevision", 1582);
    keywordIds.put("revisionsAlgorithmName", 1583);
    keywordIds.put("revisionsHashValue", 1584);
    keywordIds.put("revisionsSaltValue", 1585);
    keywordIds.put("revisionsSpinCount", 1586);
    keywordIds.put("workbookAlgorithmName", 1587);
    keywordIds.put("workbookHashValue", 1588);
    keywordIds.put("workbookSaltValue", 1589);
    keywordIds.put("workbookSpinCount", 1590);
    keywordIds.put("css", 1591);
    keywordIds.put("thicket", 1592);
    keywordIds.put("longFileNames", 1593);
    keywordIds.put("vml", 1594);
    keywordIds.put("allowPng", 1595);
    keywordIds.put("targetScreenSize", 1596);
    keywordIds.put("dpi", 1597);
    keywordIds.put("544x376", 1598);
    keywordIds.put("640x480", 1599);
    keywordIds.put("720x512", 1600);
    keywordIds.put("800x600", 1601);
    keywordIds.put("1024x768", 1602);
    keywordIds.put("1152x882", 1603);
    keywordIds.put("1152x900", 1604);
    keywordIds.put("1280x1024", 1605);
    keywordIds.put("1600x1200", 1606);
    keywordIds.put("1800x1440", 1607);
    keywordIds.put("1920x1200", 1608);
    keywordIds.put("functionGroup", 1609);
    keywordIds.put("builtInGroupCount", 1610);
    keywordIds.put("webPublishObject", 1611);
    // The last three ids, 1612, 1613 and 1614, are the only ones getNameId places in the 16000
    // range, because it tests id > 1614 - 3. That bound is a literal. A name appended after
    // Fallback with id 1615 would also pass the test and be given the 16000 base. Any renumbering
    // of these three has to change the literal with it.
    keywordIds.put("AlternateContent", 1612);
    keywordIds.put("Choice", 1613);
    // 1614 is the highest id. Adding it to the largest base gives 17614, the largest value getKind
    // or getNameId can return.
    keywordIds.put("Fallback", 1614);
  }

  /**
   * Java runs all instance field initializers, including every handler constructor that receives
   * this, after the superclass constructor and before this body. While those handlers are being
   * built, parentTransform still holds its null default. Only the assignment below gives it the
   * argument, null included if null was passed.
   */
  public MsooxSpreadsheetTransform(ParentedTransform parentTransform) {
    this.parentTransform = parentTransform;
  }

  /** Set the source for the XMLTransform. */
  @Override
  public void setSource(RandomAccessReader source) throws IOException {
    // Replaces the stored reader with no other effect. Cursors that getSink already built were
    // given the old value and are not updated here.
    this.source = source;
  }

  /**
   * Returns the exact reference last given to setSource, or null if setSource was never called.
   */
  @Override
  public RandomAccessReader getParentStream() {
    return source;
  }

  /* returns the keyword id of the name in qname, or 0 if the name is not a keyword */
  public int lookupCode(StringBuffer qname, int start, int len) throws TransformException {
    // substring takes start as inclusive and start + len as exclusive. For qname "x:row" with
    // start 2 and len 3, the key is "row", which maps to 597. StringBuffer.substring throws
    // StringIndexOutOfBoundsException when start is negative, when len is negative, or when start
    // + len passes the end. A sum that overflows int becomes negative and throws the same way. A
    // new String is made on every call, even when it turns out not to be a keyword.
    Integer id = keywordIds.get(qname.substring(start, start + len));
    // Names that are not keys come back as null and turn into 0. This covers placeholders such as
    // "#117", names from other schemas and misspellings. For this reason index 0 of names is never
    // given to a real name.
    if (id == null)
      return 0;
    // Every put in the static block stores a boxed int literal, so no value in the map is null.
    // Past the null test, this unboxing cannot throw NullPointerException.
    return id;
  }

  /*-------------- getKind -------------------*/
  /* returns the keyword id of the local name plus the range of its namespace: s 2000, spreadsheet drawing 4000, relationships 8000, x14ac 12000, markup compatibility 16000;
   * other namespaces give 0.
   */
  @Override
  public int getKind(XmlNamespace namespace, StringBuffer qname, int start, int len) throws TransformException {
    // The lookup runs before the namespace tests. It happens even when the namespace ends up
    // returning 0, and a bad start or len throws for those namespaces too. Worked numbers: "row"
    // (597) gives 2597 in the spreadsheet namespace, 4597 in the drawing one, 8597, 12597 or 16597
    // in the others, and bare 597 with no namespace. Any two bases differ by at least 2000, and
    // ids stop at 1614, so the five ranges 2000–3614, 4000–5614, 8000–9614, 12000–13614 and
    // 16000–17614 never overlap. No namespaced kind can equal a bare id.
    int id = lookupCode(qname, start, len);
    // Namespaces are compared with ==, by reference, so the caller must pass the very constants
    // named here. A non-keyword in a listed namespace gives exactly its base, for example 2000 in
    // the spreadsheet namespace. Any name in an unlisted namespace gives 0, the same value as a
    // non-keyword with no namespace, so 0 alone does not tell those two cases apart.
    if (namespace == XmlNamespace.unknownNamespace)
      return id;
    else if (namespace == XmlNamespace.openxml_spreadsheet)
      return 2000 + id;
    else if (namespace == XmlNamespace.openxml_drawing_ss)
      return 4000 + id;
    else if (namespace == XmlNamespace.openxml_office_relref)
      return 8000 + id;
    else if (namespace == XmlNamespace.ms_2010_sheet_ac)
      return 12000 + id;
    else if (namespace == XmlNamespace.openxml_markup_compatibility)
      return 16000 + id;
    else
      return 0;
  }

  /**
   * Returns a DataSink to handle the root element.
   */
  @Override
  public DataSink getSink() throws IOException {
    // Builds a new XmlCursor and a new SheetChildDispatcher on every call, so two cursors never
    // share a dispatcher. The reader passed in is whatever setSource last stored, and null if
    // setSource was never called.
    return new XmlCursor(this, source, 0L, new SheetChildDispatcher(this), 0);
  }

  /** Convenience method that turns data into SAX events. */
  @Override
  public void toSax(ContentHandler sink) throws IOException, SAXException {
    // A new handler is made per call, so output from one toSax run never mixes with another. It
    // gets its sink before it is attached to any cursor, so no event can reach a handler that has
    // no sink.
    SAXOutputHandler saxHandler = new SAXOutputHandler(this);
    saxHandler.setSink(sink);

    // The cast holds only because getSink above always returns an XmlCursor. If getSink were
    // changed to return another DataSink, this line would throw ClassCastException.
    XmlCursor cursor = (XmlCursor)getSink();
    cursor.setEventHandler(saxHandler);
    // Comes last on purpose. The event handler must already be set, so whatever events this call
    // produces go to saxHandler and from there to sink. The cursor is local, so each toSax call
    // processes the data once with its own cursor.
    cursor.touchSubtree(true);
  }

  /**
   * Returns the public field as it is now. This may differ from the constructor argument if a
   * caller reassigned it, and it is null if null was passed.
   */
  @Override
  public ParentedTransform getParentTransform() {
    return parentTransform;
  }

  /** The state implementation for the type CT_AutoFilter */
  public final CursorState autoFilterType = new RefAttributeWriter(this);

  /** The state implementation for the type CT_FilterColumn */
  public final CursorState filterColumnType = new FilterColumn(this);

  /** The state implementation for the type CT_Filters */
  public final CursorState filtersType = new CalendarBlankBinder(this);

  /** The state implementation for the type CT_Filter */
  public final CursorState filterType = new EnumValueHandler3(this);

  /** The state implementation for the type CT_CustomFilters */
  public final CursorState customFiltersType = new AndElementHandler(this);

  /** The state implementation for the type CT_CustomFilter */
  public final CursorState customFilterType = new FormulaOperator(this);

  /** The state implementation for the type CT_Top10 */
  public final CursorState top10Type = new ValueAttributesElement(this);

  /** The state implementation for the type CT_IconFilter */
  public final CursorState iconFilterType = new IconSetHandler2(this);

  /** The state implementation for the type CT_DynamicFilter */
  public final CursorState dynamicFilterType = new SpreadsheetValueHandler(this);

  /** The state implementation for the type CT_SortState */
  public final CursorState sortStateType = new SortStateHandler(this);

  /** The state implementation for the type CT_SortCondition */
  public final CursorState sortConditionType = new SortConditionHandler(this);

  /** The state implementation for the type CT_DateGroupItem */
  public final CursorState dateGroupItemType = new DateTimeGroupHandler(this);

  /** The state implementation for the type CT_XStringElement */
  public final CursorState xStringElementType = new ValueChildHandler(this);

  /** The state implementation for the type CT_Extension */
  public final CursorState extensionType = new UriAttributeHandler(this);

  /** The state implementation for the type CT_ObjectAnchor */
  public final CursorState objectAnchorType = new ObjectAnchor(this);

  /** The state implementation for the type CT_ExtensionList */
  public final CursorState extensionListType = new ExtLstTransform(this);

  /** The state implementation for the type CT_CalcChain */
  public final CursorState calcChainType = new RepeatingElementHandler2(this);

  /** The state implementation for the type CT_Comments */
  public final CursorState commentsType = new SpreadsheetElementHandler3(this);

  /** The state implementation for the type CT_Authors */
  public final CursorState authorsType = new StringElementHandler(this);

  /** The state implementation for the type CT_CommentList */
  public final CursorState commentListType = new PlainElementHandler(this);

  /** The state implementation for the type CT_Comment */
  public final CursorState commentType = new CommentRefHandler(this);

  /** The state implementation for the type CT_MapInfo */
  public final CursorState mapInfoType = new SelectionNamespacesHandler(this);

  /** The state implementation for the type CT_Schema */
  public final CursorState schemaType = new CustomSchemaRefElement(this);

  /** The state implementation for the type CT_Map */
  public final CursorState mapType = new XmlMap(this);

  /** The state implementation for the type CT_DataBinding */
  public final CursorState dataBindingType = new DataBindingHandler(this);

  /** The state implementation for the type CT_Connections */
  public final CursorState connectionsType = new ChildElementHandler3(this);

  /** The state implementation for the type CT_Connection */
  public final CursorState connectionType = new ConnectionProperties(this);

  /** The state implementation for the type CT_DbPr */
  public final CursorState dbPrType = new ConnectionWriter(this);

  /** The state implementation for the type CT_OlapPr */
  public final CursorState olapPrType = new PivotCacheDefinition(this);

  /** The state implementation for the type CT_WebPr */
  public final CursorState webPrType = new SpreadsheetAttributes(this);

  /** The state implementation for the type CT_Parameters */
  public final CursorState parametersType = new ElementCountHandler(this);

  /** The state implementation for the type CT_Parameter */
  public final CursorState parameterType = new SpreadsheetParameter(this);

  /** The state implementation for the type CT_TableMissing */
  public final CursorState tableMissingType = new FontAlignmentHandler(this);

  /** The state implementation for the type CT_TextPr */
  public final CursorState textPrType = new TextImportProperties(this);

  /** The state implementation for the type CT_TextFields */
  public final CursorState textFieldsType = new CountedElement3(this);

  /** The state implementation for the type CT_TextField */
  public final CursorState textFieldType = new TypePositionHandler(this);

  /** The state implementation for the type CT_PivotCacheDefinition */
  public final CursorState pivotCacheDefinitionType = new PivotCacheDefinition2(this);

  /** The state implementation for the type CT_CacheFields */
  public final CursorState cacheFieldsType = new CountedList(this);

  /** The state implementation for the type CT_CacheField */
  public final CursorState cacheFieldType = new FieldInfo(this);

  /** The state implementation for the type CT_CacheSource */
  public final CursorState cacheSourceType = new ConnectionTypeHandler(this);

  /** The state implementation for the type CT_WorksheetSource */
  public final CursorState worksheetSourceType = new SheetRefAttributes(this);

  /** The state implementation for the type CT_Consolidation */
  public final CursorState consolidationType = new AutoPageHandler(this);

  /** The state implementation for the type CT_PageItem */
  public final CursorState pageItemType = new NameAttributeHandler(this);

  /** The state implementation for the type CT_RangeSets */
  public final CursorState rangeSetsType = new CountAttributeHandler5(this);

  /** The state implementation for the type CT_RangeSet */
  public final CursorState rangeSetType = new SheetReferenceHandler(this);

  /** The state implementation for the type CT_Missing */
  public final CursorState missingType = new CellElement2(this);

  /** The state implementation for the type CT_Number */
  public final CursorState numberType = new CellAttributeHandler2(this);

  /** The state implementation for the type CT_Boolean */
  public final CursorState booleanType = new CellFormula2(this);

  /** The state implementation for the type CT_Error */
  public final CursorState errorType = new CellAttributes(this);

  /** The state implementation for the type CT_String */
  public final CursorState stringType = new CellElement3(this);

  /** The state implementation for the type CT_DateTime */
  public final CursorState dateTimeType = new CellValue(this);

  /** The state implementation for the type CT_FieldGroup */
  public final CursorState fieldGroupType = new ParBaseAttributeHandler(this);

  /** The state implementation for the type CT_RangePr */
  public final CursorState rangePrType = new DateGroupItemHandler(this);

  /** The state implementation for the type CT_DiscretePr */
  public final CursorState discretePrType = new CountedElementHandler2(this);

  /** The state implementation for the type CT_PivotCacheRecords */
  public final CursorState pivotCacheRecordsType = new CountElementHandler8(this);

  /** The state implementation for the type CT_PCDKPI */
  public final CursorState pCDKPIType = new Kpi(this);

  /** The state implementation for the type CT_CacheHierarchies */
  public final CursorState cacheHierarchiesType = new CountAttributeHandler4(this);

  /** The state implementation for the type CT_CacheHierarchy */
  public final CursorState cacheHierarchyType = new CacheHierarchy(this);

  /** The state implementation for the type CT_FieldsUsage */
  public final CursorState fieldsUsageType = new CountedElement2(this);

  /** The state implementation for the type CT_FieldUsage */
  public final CursorState fieldUsageType = new IndexAttributeHandler(this);

  /** The state implementation for the type CT_GroupLevels */
  public final CursorState groupLevelsType = new CountedItemsHandler(this);

  /** The state implementation for the type CT_GroupLevel */
  public final CursorState groupLevelType = new PivotFieldHandler2(this);

  /** The state implementation for the type CT_Groups */
  public final CursorState groupsType = new CountBinder(this);

  /** The state implementation for the type CT_LevelGroup */
  public final CursorState levelGroupType = new NamedAttributeHandler(this);

  /** The state implementation for the type CT_GroupMembers */
  public final CursorState groupMembersType = new CountedItemsHandler2(this);

  /** The state implementation for the type CT_GroupMember */
  public final CursorState groupMemberType = new UniqueNameAttributeHandler(this);

  /** The state implementation for the type CT_TupleCache */
  public final CursorState tupleCacheType = new SheetView2(this);

  /** The state implementation for the type CT_ServerFormat */
  public final CursorState serverFormatType = new CultureFormatHandler(this);

  /** The state implementation for the type CT_ServerFormats */
  public final CursorState serverFormatsType = new CountHandler7(this);

  /** The state implementation for the type CT_Tuples */
  public final CursorState tuplesType = new CountElementHandler2(this);

  /** The state implementation for the type CT_Tuple */
  public final CursorState tupleType = new FieldAttributeWriter(this);

  /** The state implementation for the type CT_Sets */
  public final CursorState setsType = new CountElement(this);

  /** The state implementation for the type CT_Set */
  public final CursorState setType = new SetDefinitionWriter(this);

  /** The state implementation for the type CT_QueryCache */
  public final CursorState queryCacheType = new CountElement2(this);

  /** The state implementation for the type CT_Query */
  public final CursorState queryType = new MdxAttributeHandler(this);

  /** The state implementation for the type CT_CalculatedItems */
  public final CursorState calculatedItemsType = new CountAttributeHandler(this);

  /** The state implementation for the type CT_CalculatedItem */
  public final CursorState calculatedItemType = new FieldFormulaHandler(this);

  /** The state implementation for the type CT_CalculatedMembers */
  public final CursorState calculatedMembersType = new CountedListHandler(this);

  /** The state implementation for the type CT_CalculatedMember */
  public final CursorState calculatedMemberType = new NamedSetHandler(this);

  /** The state implementation for the type CT_Location */
  public final CursorState locationType = new TableRangeHandler(this);

  /** The state implementation for the type CT_PivotFields */
  public final CursorState pivotFieldsType = new CountedListHandler3(this);

  /** The state implementation for the type CT_PivotField */
  public final CursorState pivotFieldType = new PivotFieldHandler(this);

  /** The state implementation for the type CT_AutoSortScope */
  public final CursorState autoSortScopeType = new SingleChildHandler2(this);

  /** The state implementation for the type CT_Items */
  public final CursorState itemsType = new CountHandler9(this);

  /** The state implementation for the type CT_Item */
  public final CursorState itemType = new AttributeElementHandler(this);

  /** The state implementation for the type CT_PageFields */
  public final CursorState pageFieldsType = new CountAttributeHandler8(this);

  /** The state implementation for the type CT_PageField */
  public final CursorState pageFieldType = new CubeField(this);

  /** The state implementation for the type CT_DataFields */
  public final CursorState dataFieldsType = new CountAttributeWriter2(this);

  /** The state implementation for the type CT_DataField */
  public final CursorState dataFieldType = new DataFieldBinding(this);

  /** The state implementation for the type CT_I */
  public final CursorState iType = new TypedRefWriter(this);

  /** The state implementation for the type CT_X */
  public final CursorState xType = new ValueHandler2(this);

  /** The state implementation for the type CT_Field */
  public final CursorState fieldType = new XAttributeHandler(this);

  /** The state implementation for the type CT_Formats */
  public final CursorState formatsType = new RepeatedCountHandler(this);

  /** The state implementation for the type CT_Format */
  public final CursorState formatType = new ActionDxfHandler(this);

  /** The state implementation for the type CT_ConditionalFormats */
  public final CursorState conditionalFormatsType = new CountAttributeHandler3(this);

  /** The state implementation for the type CT_ConditionalFormat */
  public final CursorState conditionalFormatType = new ConditionalRuleHandler(this);

  /** The state implementation for the type CT_PivotAreas */
  public final CursorState pivotAreasType = new CountAttributeHandler9(this);

  /** The state implementation for the type CT_ChartFormats */
  public final CursorState chartFormatsType = new CountedListHandler5(this);

  /** The state implementation for the type CT_ChartFormat */
  public final CursorState chartFormatType = new ChartAttributesHandler(this);

  /** The state implementation for the type CT_RowHierarchiesUsage */
  public final CursorState rowHierarchiesUsageType = new CountAttrHandler(this);

  /** The state implementation for the type CT_HierarchyUsage */
  public final CursorState hierarchyUsageType = new HierarchyUsageHandler(this);

  /** The state implementation for the type CT_MemberProperties */
  public final CursorState memberPropertiesType = new CountedListElement(this);

  /** The state implementation for the type CT_MemberProperty */
  public final CursorState memberPropertyType = new ShowOptions(this);

  /** The state implementation for the type CT_Members */
  public final CursorState membersType = new CountLevelHandler(this);

  /** The state implementation for the type CT_Member */
  public final CursorState memberType = new NameAttributeWriter(this);

  /** The state implementation for the type CT_Dimensions */
  public final CursorState dimensionsType = new CountElementHandler(this);

  /** The state implementation for the type CT_PivotDimension */
  public final CursorState pivotDimensionType = new NamedAttributesHandler(this);

  /** The state implementation for the type CT_MeasureGroups */
  public final CursorState measureGroupsType = new LongCountHandler2(this);

  /** The state implementation for the type CT_MeasureDimensionMaps */
  public final CursorState measureDimensionMapsType = new CountHandler8(this);

  /** The state implementation for the type CT_MeasureGroup */
  public final CursorState measureGroupType = new NameCaptionHandler(this);

  /** The state implementation for the type CT_MeasureDimensionMap */
  public final CursorState measureDimensionMapType = new MeasureGroupHandler(this);

  /** The state implementation for the type CT_PivotTableStyle */
  public final CursorState pivotTableStyleType = new TableStyleInfo(this);

  /** The state implementation for the type CT_PivotFilters */
  public final CursorState pivotFiltersType = new CountElementHandler6(this);

  /** The state implementation for the type CT_PivotFilter */
  public final CursorState pivotFilterType = new DataFieldHandler(this);

  /** The state implementation for the type CT_PivotArea */
  public final CursorState pivotAreaType = new PivotFieldElement(this);

  /** The state implementation for the type CT_PivotAreaReferences */
  public final CursorState pivotAreaReferencesType = new CountedItemsElement(this);

  /** The state implementation for the type CT_PivotAreaReference */
  public final CursorState pivotAreaReferenceType = new PivotFieldItem(this);

  /** The state implementation for the type CT_Index */
  public final CursorState indexType = new VersionElementHandler(this);

  /** The state implementation for the type CT_QueryTableRefresh */
  public final CursorState queryTableRefreshType = new PivotTableAttributes(this);

  /** The state implementation for the type CT_DeletedField */
  public final CursorState deletedFieldType = new NameHandler(this);

  /** The state implementation for the type CT_QueryTableFields */
  public final CursorState queryTableFieldsType = new CountAttributeHandler7(this);

  /** The state implementation for the type CT_QueryTableField */
  public final CursorState queryTableFieldType = new TableColumnAttributes(this);

  /** The state implementation for the type CT_Sst */
  public final CursorState sstType = new SharedStringTableWriter(this);

  /** The state implementation for the type CT_PhoneticRun */
  public final CursorState phoneticRunType = new RangeBounds(this);

  /** The state implementation for the type CT_RElt */
  public final CursorState rEltType = new TextListHandler(this);

  /** The state implementation for the type CT_Rst */
  public final CursorState rstType = new SpreadsheetContainerHandler(this);

  /** The state implementation for the type CT_RevisionHeaders */
  public final CursorState revisionHeadersType = new WorkbookRevisions(this);

  /** The state implementation for the type CT_Revisions */
  public final CursorState revisionsType = new HexDataRecord(this);

  /** The state implementation for the type CT_RevisionHeader */
  public final CursorState revisionHeaderType = new WorkbookRevision(this);

  /** The state implementation for the type CT_SheetId */
  public final CursorState sheetIdType = new StringValueHandler2(this);

  /** The state implementation for the type CT_ReviewedRevisions */
  public final CursorState reviewedRevisionsType = new CountAttrListHandler(this);

  /** The state implementation for the type CT_Reviewed */
  public final CursorState reviewedType = new RelationIdHandler(this);

  /** The state implementation for the type CT_UndoInfo */
  public final CursorState undoInfoType = new FormulaHandler(this);

  /** The state implementation for the type CT_RevisionCustomView */
  public final CursorState revisionCustomViewType = new GuidActionWriter(this);

  /** The state implementation for the type CT_RevisionComment */
  public final CursorState revisionCommentType = new SheetInfoContent(this);

  /** The state implementation for the type CT_RevisionQueryTableField */
  public final CursorState revisionQueryTableFieldType = new SheetRefElementHandler(this);

  /** The state implementation for the type CT_Users */
  public final CursorState usersType = new LimitedListHandler(this);

  /** The state implementation for the type CT_SharedUser */
  public final CursorState sharedUserType = new SheetElementBinding(this);

  /** The state implementation for the type CT_Macrosheet */
  public final CursorState macrosheetType = new SpreadsheetElementHandler(this);

  /** The state implementation for the type CT_Dialogsheet */
  public final CursorState dialogsheetType = new SheetChildHandler(this);

  /** The state implementation for the type CT_Worksheet */
  public final CursorState worksheetType = new SpreadsheetHandler(this);

  /** The state implementation for the type CT_SheetData */
  public final CursorState sheetDataType = new ChildListHandler2(this);

  /** The state implementation for the type CT_SheetCalcPr */
  public final CursorState sheetCalcPrType = new CalcPrHandler(this);

  /** The state implementation for the type CT_SheetFormatPr */
  public final CursorState sheetFormatPrType = new SheetFormatPr(this);

  /** The state implementation for the type CT_Cols */
  public final CursorState colsType = new SingleChildHandler(this);

  /** The state implementation for the type CT_Row */
  public final CursorState rowType = new RowHandler(this);

  /** The state implementation for the type CT_Cell */
  public final CursorState cellType = new CellAttributes3(this);

  /** The state implementation for the type CT_SheetPr */
  public final CursorState sheetPrType = new SheetProperties(this);

  /** The state implementation for the type CT_SheetDimension */
  public final CursorState sheetDimensionType = new DimensionTransform(this);

  /** The state implementation for the type CT_SheetViews */
  public final CursorState sheetViewsType = new ColumnFilterHandler(this);

  /** The state implementation for the type CT_SheetView */
  public final CursorState sheetViewState = new SheetViewOptions(this);

  /** The state implementation for the type CT_Pane */
  public final CursorState paneType = new SheetViewHandler2(this);

  /** The state implementation for the type CT_PivotSelection */
  public final CursorState pivotSelectionType = new SheetViewElement(this);

  /** The state implementation for the type CT_Selection */
  public final CursorState selectionType = new Selection(this);

  /** The state implementation for the type CT_PageBreak */
  public final CursorState pageBreakType = new BreakList(this);

  /** The state implementation for the type CT_Break */
  public final CursorState breakType = new PageBreak(this);

  /** The state implementation for the type CT_OutlinePr */
  public final CursorState outlinePrType = new OutlinePr(this);

  /** The state implementation for the type CT_PageSetUpPr */
  public final CursorState pageSetUpPrType = new PageSetupProperties(this);

  /** The state implementation for the type CT_DataConsolidate */
  public final CursorState dataConsolidateType = new LabelOptionsElement(this);

  /** The state implementation for the type CT_DataRefs */
  public final CursorState dataRefsType = new CountElementHandler4(this);

  /** The state implementation for the type CT_DataRef */
  public final CursorState dataRefType = new SheetReference(this);

  /** The state implementation for the type CT_MergeCells */
  public final CursorState mergeCellsType = new CountAttributeWriter(this);

  /** The state implementation for the type CT_MergeCell */
  public final CursorState mergeCellType = new RefAttributeElement(this);

  /** The state implementation for the type CT_SmartTags */
  public final CursorState smartTagsType = new SequenceHandler(this);

  /** The state implementation for the type CT_CellSmartTags */
  public final CursorState cellSmartTagsType = new CellReferenceHandler(this);

  /** The state implementation for the type CT_CellSmartTag */
  public final CursorState cellSmartTagType = new SheetTypeHandler(this);

  /** The state implementation for the type CT_CellSmartTagPr */
  public final CursorState cellSmartTagPrType = new KeyValueAttributeHandler(this);

  /** The state implementation for the type CT_Drawing */
  public final CursorState drawingType = new IdAttributeHandler(this);

  /** The state implementation for the type CT_LegacyDrawing */
  public final CursorState legacyDrawingType = new IdAttributeHandler3(this);

  /** The state implementation for the type CT_DrawingHF */
  public final CursorState drawingHFType = new HeaderFooterHandler(this);

  /** The state implementation for the type CT_CustomSheetViews */
  public final CursorState customSheetViewsType = new ChildElementHandler4(this);

  /** The state implementation for the type CT_CustomSheetView */
  public final CursorState customSheetViewType = new SheetView(this);

  /** The state implementation for the type CT_DataValidations */
  public final CursorState dataValidationsType = new WorkbookView(this);

  /** The state implementation for the type CT_DataValidation */
  public final CursorState dataValidationType = new DataValidation(this);

  /** The state implementation for the type CT_ConditionalFormatting */
  public final CursorState conditionalFormattingType = new PivotSqrefHandler(this);

  /** The state implementation for the type CT_CfRule */
  public final CursorState cfRuleType = new CfRule(this);

  /** The state implementation for the type CT_Hyperlinks */
  public final CursorState hyperlinksType = new SpreadsheetChildHandler(this);

  /** The state implementation for the type CT_Hyperlink */
  public final CursorState hyperlinkType = new HyperlinkHandler(this);

  /** The state implementation for the type CT_CellFormula */
  public final CursorState cellFormulaType = new CellFormula(this);

  /** The state implementation for the type CT_ColorScale */
  public final CursorState colorScaleType = new ChildPairHandler2(this);

  /** The state implementation for the type CT_DataBar */
  public final CursorState dataBarType = new ValidationFacets(this);

  /** The state implementation for the type CT_IconSet */
  public final CursorState iconSetType = new IconSetHandler(this);

  /** The state implementation for the type CT_Cfvo */
  public final CursorState cfvoType = new ValueTypeAttributes(this);

  /** The state implementation for the type CT_PageMargins */
  public final CursorState pageMarginsType = new PageMargins(this);

  /** The state implementation for the type CT_PrintOptions */
  public final CursorState printOptionsType = new PrintOptions(this);

  /** The state implementation for the type CT_PageSetup */
  public final CursorState pageSetupType = new PageSetup2(this);

  /** The state implementation for the type CT_Scenarios */
  public final CursorState scenariosType = new SelectionElement(this);

  /** The state implementation for the type CT_SheetProtection */
  public final CursorState sheetProtectionType = new SheetProtection(this);

  /** The state implementation for the type CT_ProtectedRanges */
  public final CursorState protectedRangesType = new SheetsElementHandler(this);

  /** The state implementation for the type CT_ProtectedRange */
  public final CursorState protectedRangeType = new RangeProtectionHandler(this);

  /** The state implementation for the type CT_Scenario */
  public final CursorState scenarioType = new SheetElementHandler(this);

  /** The state implementation for the type CT_InputCells */
  public final CursorState inputCellsType = new RevisionChangeHandler(this);

  /** The state implementation for the type CT_CellWatches */
  public final CursorState cellWatchesType = new PlainElementHandler2(this);

  /** The state implementation for the type CT_CellWatch */
  public final CursorState cellWatchType = new RefAttributeWriter2(this);

  /** The state implementation for the type CT_Chartsheet */
  public final CursorState chartsheetType = new ChildSequenceHandler(this);

  /** The state implementation for the type CT_ChartsheetPr */
  public final CursorState chartsheetPrType = new SheetPropertiesHandler(this);

  /** The state implementation for the type CT_ChartsheetViews */
  public final CursorState chartsheetViewsType = new ElementChildHandler(this);

  /** The state implementation for the type CT_ChartsheetView */
  public final CursorState chartsheetViewType = new SheetViewHandler(this);

  /** The state implementation for the type CT_ChartsheetProtection */
  public final CursorState chartsheetProtectionType = new ObjectHandler(this);

  /** The state implementation for the type CT_CsPageSetup */
  public final CursorState csPageSetupType = new PageSetup(this);

  /** The state implementation for the type CT_CustomChartsheetViews */
  public final CursorState customChartsheetViewsType = new ChildListHandler(this);

  /** The state implementation for the type CT_CustomChartsheetView */
  public final CursorState customChartsheetViewType = new CustomSheetViewHandler(this);

  /** The state implementation for the type CT_CustomProperties */
  public final CursorState customPropertiesType = new ContainerElement(this);

  /** The state implementation for the type CT_CustomProperty */
  public final CursorState customPropertyType = new NameIdHandler(this);

  /** The state implementation for the type CT_OleObjects */
  public final CursorState oleObjectsType = new ChildListElement(this);

  /** The state implementation for the type CT_OleObject */
  public final CursorState oleObjectType = new OleObjectElement(this);

  /** The state implementation for the type CT_WebPublishItems */
  public final CursorState webPublishItemsType = new CountedElementHandler3(this);

  /** The state implementation for the type CT_WebPublishItem */
  public final CursorState webPublishItemType = new PublishItem(this);

  /** The state implementation for the type CT_Controls */
  public final CursorState controlsType = new ChildElementHandler2(this);

  /** The state implementation for the type CT_Control */
  public final CursorState controlType = new NonVisualDrawingProps(this);

  /** The state implementation for the type CT_ControlPr */
  public final CursorState controlPrType = new ControlProperties(this);

  /** The state implementation for the type CT_IgnoredError */
  public final CursorState ignoredErrorType = new IgnoredErrorsHandler(this);

  /** The state implementation for the type CT_TableParts */
  public final CursorState tablePartsType = new CountWriter2(this);

  /** The state implementation for the type CT_TablePart */
  public final CursorState tablePartType = new RelIdAttributeHandler(this);

  /** The state implementation for the type CT_Metadata */
  public final CursorState metadataType = new MetadataTransform(this);

  /** The state implementation for the type CT_MetadataTypes */
  public final CursorState metadataTypesType = new CountedElementHandler(this);

  /** The state implementation for the type CT_MetadataType */
  public final CursorState metadataTypeType = new SheetOperationAttributes(this);

  /** The state implementation for the type CT_MetadataBlocks */
  public final CursorState metadataBlocksType = new CountHandler2(this);

  /** The state implementation for the type CT_MetadataBlock */
  public final CursorState metadataBlockType = new RepeatingChildHandler(this);

  /** The state implementation for the type CT_MetadataRecord */
  public final CursorState metadataRecordType = new CellAttributes2(this);

  /** The state implementation for the type CT_FutureMetadata */
  public final CursorState futureMetadataType = new NamedCountHandler(this);

  /** The state implementation for the type CT_FutureMetadataBlock */
  public final CursorState futureMetadataBlockType = new ChildListHandler3(this);

  /** The state implementation for the type CT_MdxMetadata */
  public final CursorState mdxMetadataType = new CountHandler10(this);

  /** The state implementation for the type CT_MdxTuple */
  public final CursorState mdxTupleType = new FontAttributes(this);

  /** The state implementation for the type CT_MdxSet */
  public final CursorState mdxSetType = new ControlElement(this);

  /** The state implementation for the type CT_MdxMemeberProp */
  public final CursorState mdxMemeberPropType = new NAttributesHandler(this);

  /** The state implementation for the type CT_MdxKPI */
  public final CursorState mdxKPIType = new NumberingAttrHandler(this);

  /** The state implementation for the type CT_MetadataStringIndex */
  public final CursorState metadataStringIndexType = new CellHandler(this);

  /** The state implementation for the type CT_MetadataStrings */
  public final CursorState metadataStringsType = new SpreadsheetCountHandler(this);

  /** The state implementation for the type CT_SingleXmlCells */
  public final CursorState singleXmlCellsType = new ChildElementHandler(this);

  /** The state implementation for the type CT_SingleXmlCell */
  public final CursorState singleXmlCellType = new ConnectionHandler(this);

  /** The state implementation for the type CT_XmlCellPr */
  public final CursorState xmlCellPrType = new UniqueIdElementHandler(this);

  /** The state implementation for the type CT_XmlPr */
  public final CursorState xmlPrType = new XmlMapElement(this);

  /** The state implementation for the type CT_Stylesheet */
  public final CursorState stylesheetType = new SequenceElementHandler2(this);

  /** The state implementation for the type CT_CellAlignment */
  public final CursorState cellAlignmentType = new AlignmentHandler(this);

  /** The state implementation for the type CT_Borders */
  public final CursorState bordersType = new CountAttributeHandler10(this);

  /** The state implementation for the type CT_BorderPr */
  public final CursorState borderPrType = new StyleAttributeHandler(this);

  /** The state implementation for the type CT_CellProtection */
  public final CursorState cellProtectionType = new CellProtection(this);

  /** The state implementation for the type CT_Fonts */
  public final CursorState fontsType = new CountedListHandler2(this);

  /** The state implementation for the type CT_Fills */
  public final CursorState fillsType = new CountAttributeHandler2(this);

  /** The state implementation for the type CT_Fill */
  public final CursorState fillType = new ChildPairHandler(this);

  /** The state implementation for the type CT_PatternFill */
  public final CursorState patternFillType = new PatternTypeHandler(this);

  /** The state implementation for the type CT_Color */
  public final CursorState colorType = new SpreadsheetColor(this);

  /** The state implementation for the type CT_GradientFill */
  public final CursorState gradientFillType = new GradientFillHandler(this);

  /** The state implementation for the type CT_GradientStop */
  public final CursorState gradientStopType = new PivotPositionElement(this);

  /** The state implementation for the type CT_NumFmts */
  public final CursorState numFmtsType = new CountElementHandler7(this);

  /** The state implementation for the type CT_NumFmt */
  public final CursorState numFmtType = new NumberFormat(this);

  /** The state implementation for the type CT_CellStyleXfs */
  public final CursorState cellStyleXfsType = new CountAttributeHandler6(this);

  /** The state implementation for the type CT_CellXfs */
  public final CursorState cellXfsType = new SpreadsheetCountElement(this);

  /** The state implementation for the type CT_Xf */
  public final CursorState xfType = new CellXf(this);

  /** The state implementation for the type CT_CellStyles */
  public final CursorState cellStylesType = new CountHandler(this);

  /** The state implementation for the type CT_CellStyle */
  public final CursorState cellStyleType = new CellStyleHandler(this);

  /** The state implementation for the type CT_Dxf */
  public final CursorState dxfType = new WorksheetChildrenHandler(this);

  /** The state implementation for the type CT_Colors */
  public final CursorState colorsType = new ChoiceElementHandler(this);

  /** The state implementation for the type CT_IndexedColors */
  public final CursorState indexedColorsType = new ContentElement2(this);

  /** The state implementation for the type CT_MRUColors */
  public final CursorState mRUColorsType = new RepeatingElementHandler(this);

  /** The state implementation for the type CT_RgbColor */
  public final CursorState rgbColorType = new RgbColorHandler(this);

  /** The state implementation for the type CT_TableStyles */
  public final CursorState tableStylesType = new TableStyles(this);

  /** The state implementation for the type CT_TableStyle */
  public final CursorState tableStyleType = new PivotRef(this);

  /** The state implementation for the type CT_TableStyleElement */
  public final CursorState tableStyleElementType = new DxfTypeHandler(this);

  /** The state implementation for the type CT_BooleanProperty */
  public final CursorState booleanPropertyType = new VerticalAlignHandler(this);

  /** The state implementation for the type CT_FontSize */
  public final CursorState fontSizeType = new EnumValueHandler3(this);

  /** The state implementation for the type CT_IntProperty */
  public final CursorState intPropertyType = new EnumValueHandler3(this);

  /** The state implementation for the type CT_FontName */
  public final CursorState fontNameType = new EnumValueHandler3(this);

  /** The state implementation for the type CT_VerticalAlignFontProperty */
  public final CursorState verticalAlignFontPropertyType = new EnumValueHandler3(this);

  /** The state implementation for the type CT_FontScheme */
  public final CursorState fontSchemeType = new EnumValueHandler3(this);

  /** The state implementation for the type CT_UnderlineProperty */
  public final CursorState underlinePropertyType = new EnumValueHandler3(this);

  /** The state implementation for the type CT_FontFamily */
  public final CursorState fontFamilyType = new EnumValueHandler3(this);

  /** The state implementation for the type CT_ExternalLink */
  public final CursorState externalLinkType = new ChildSequenceHandler2(this);

  /** The state implementation for the type CT_ExternalBook */
  public final CursorState externalBookType = new IdAttributeHandler2(this);

  /** The state implementation for the type CT_ExternalSheetNames */
  public final CursorState externalSheetNamesType = new ElementHandler2(this);

  /** The state implementation for the type CT_ExternalSheetName */
  public final CursorState externalSheetNameType = new EnumValueHandler3(this);

  /** The state implementation for the type CT_ExternalDefinedNames */
  public final CursorState externalDefinedNamesType = new ChildElementHandler7(this);

  /** The state implementation for the type CT_ExternalDefinedName */
  public final CursorState externalDefinedNameType = new SheetHandler2(this);

  /** The state implementation for the type CT_ExternalSheetDataSet */
  public final CursorState externalSheetDataSetType = new ElementListHandler(this);

  /** The state implementation for the type CT_ExternalSheetData */
  public final CursorState externalSheetDataType = new SheetReference3(this);

  /** The state implementation for the type CT_ExternalRow */
  public final CursorState externalRowType = new CellReference(this);

  /** The state implementation for the type CT_ExternalCell */
  public final CursorState externalCellType = new CellAttributeHandler(this);

  /** The state implementation for the type CT_DdeLink */
  public final CursorState ddeLinkType = new DdeHandler(this);

  /** The state implementation for the type CT_DdeItems */
  public final CursorState ddeItemsType = new SheetChildHandler2(this);

  /** The state implementation for the type CT_DdeItem */
  public final CursorState ddeItemType = new OleObjectHandler(this);

  /** The state implementation for the type CT_DdeValues */
  public final CursorState ddeValuesType = new RowColAttributes(this);

  /** The state implementation for the type CT_DdeValue */
  public final CursorState ddeValueType = new CellTypeHandler(this);

  /** The state implementation for the type CT_OleLink */
  public final CursorState oleLinkType = new OleObject(this);

  /** The state implementation for the type CT_OleItems */
  public final CursorState oleItemsType = new SpreadsheetChildHandler2(this);

  /** The state implementation for the type CT_OleItem */
  public final CursorState oleItemType = new OleObjectSettings(this);

  /** The state implementation for the type CT_Table */
  public final CursorState tableType = new TableElement2(this);

  /** The state implementation for the type CT_TableStyleInfo */
  public final CursorState tableStyleInfoType = new ViewFlagsHandler(this);

  /** The state implementation for the type CT_TableColumns */
  public final CursorState tableColumnsType = new ProtectedRangesHandler(this);

  /** The state implementation for the type CT_TableFormula */
  public final CursorState tableFormulaType = new FormulaElement(this);

  /** The state implementation for the type CT_XmlColumnPr */
  public final CursorState xmlColumnPrType = new MapInfoHandler(this);

  /** The state implementation for the type CT_VolTypes */
  public final CursorState volTypesType = new ChildElementHandler6(this);

  /** The state implementation for the type CT_VolType */
  public final CursorState volTypeType = new TypeAttributeHandler(this);

  /** The state implementation for the type CT_VolMain */
  public final CursorState volMainType = new FirstAttributeWriter(this);

  /** The state implementation for the type CT_VolTopic */
  public final CursorState volTopicType = new SpreadsheetContentState(this);

  /** The state implementation for the type CT_VolTopicRef */
  public final CursorState volTopicRefType = new CellHandler2(this);

  /** The state implementation for the type CT_Workbook */
  public final CursorState workbookType = new WorkbookElementHandler(this);

  /** The state implementation for the type CT_FileVersion */
  public final CursorState fileVersionType = new FileVersionAttributesHandler(this);

  /** The state implementation for the type CT_BookViews */
  public final CursorState bookViewsType = new ExtraElementHandler(this);

  /** The state implementation for the type CT_CustomWorkbookViews */
  public final CursorState customWorkbookViewsType = new Sheets(this);

  /** The state implementation for the type CT_CustomWorkbookView */
  public final CursorState customWorkbookViewType = new WorkbookView3(this);

  /** The state implementation for the type CT_Sheets */
  public final CursorState sheetsType = new SpreadsheetSimpleHandler(this);

  /** The state implementation for the type CT_Sheet */
  public final CursorState sheetType = new SheetHandler(this);

  /** The state implementation for the type CT_SmartTagPr */
  public final CursorState smartTagPrType = new EmbedShowAttributeHandler(this);

  /** The state implementation for the type CT_SmartTagTypes */
  public final CursorState smartTagTypesType = new AttributeResetHandler(this);

  /** The state implementation for the type CT_SmartTagType */
  public final CursorState smartTagTypeType = new NamespaceReferenceWriter(this);

  /** The state implementation for the type CT_FileRecoveryPr */
  public final CursorState fileRecoveryPrType = new RecoveryHandler(this);

  /** The state implementation for the type CT_CalcPr */
  public final CursorState calcPrType = new SheetCalcProperties(this);

  /** The state implementation for the type CT_DefinedNames */
  public final CursorState definedNamesType = new SpreadsheetElementHandler2(this);

  /** The state implementation for the type CT_DefinedName */
  public final CursorState definedNameType = new DefinedName(this);

  /** The state implementation for the type CT_ExternalReferences */
  public final CursorState externalReferencesType = new ChildHandlerElement(this);

  /** The state implementation for the type CT_ExternalReference */
  public final CursorState externalReferenceType = new RelIdElementHandler(this);

  /** The state implementation for the type CT_SheetBackgroundPicture */
  public final CursorState sheetBackgroundPictureType = new RelationIdHandler2(this);

  /** The state implementation for the type CT_PivotCaches */
  public final CursorState pivotCachesType = new ChildElementHandler5(this);

  /** The state implementation for the type CT_PivotCache */
  public final CursorState pivotCacheType = new PivotCacheReference(this);

  /** The state implementation for the type CT_FileSharing */
  public final CursorState fileSharingType = new WorkbookProtection(this);

  /** The state implementation for the type CT_OleSize */
  public final CursorState oleSizeType = new RefBinding(this);

  /** The state implementation for the type CT_WorkbookProtection */
  public final CursorState workbookProtectionType = new WorkbookProtectionHandler(this);

  /** The state implementation for the type CT_WebPublishing */
  public final CursorState webPublishingType = new WebPublishing(this);

  /** The state implementation for the type CT_FunctionGroups */
  public final CursorState functionGroupsType = new BuiltInGroupCountHandler(this);

  /** The state implementation for the type CT_FunctionGroup */
  public final CursorState functionGroupType = new SheetNameAttributeHandler(this);

  /** The state implementation for the type CT_WebPublishObjects */
  public final CursorState webPublishObjectsType = new CountHandler4(this);

  /** The state implementation for the type CT_WebPublishObject */
  public final CursorState webPublishObjectType = new PublishInfoWriter(this);

  /** The state implementation for the type CT_ObjectPr */
  public final CursorState objectPrType = new ObjectPropertiesHandler(this);

  /** The state implementation for the type CT_Border */
  public final CursorState borderType = new BorderHandler(this);

  /** The state implementation for the type CT_Font */
  public final CursorState fontType = new SpreadsheetElementHandler5(this);

  /** The state implementation for the type CT_RPrElt */
  public final CursorState rPrEltType = new SpreadsheetElementHandler6(this);

  /** The state implementation for the type CT_Dxfs */
  public final CursorState dxfsType = new LongCountHandler(this);

  /** The state implementation for the type CT_Col */
  public final CursorState colType = new ColumnDefinition(this);

  /** The state implementation for the type CT_HeaderFooter */
  public final CursorState headerFooterType = new HeaderFooterTransform(this);

  /** The state implementation for the type CT_CalcCell */
  public final CursorState calcCellType = new CellWriter(this);

  /** The state implementation for the type CT_CommentPr */
  public final CursorState commentPrType = new ObjectProperties(this);

  /** The state implementation for the type CT_pivotTableDefinition */
  public final CursorState pivotTableDefinitionType = new PivotTableDefinition(this);

  /** The state implementation for the type CT_PivotHierarchies */
  public final CursorState pivotHierarchiesType = new CountHandler3(this);

  /** The state implementation for the type CT_PivotHierarchy */
  public final CursorState pivotHierarchyType = new PivotFieldOptions(this);

  /** The state implementation for the type CT_QueryTable */
  public final CursorState queryTableType = new QueryTableRefresh(this);

  /** The state implementation for the type CT_Record */
  public final CursorState recordType = new SequenceElementHandler(this);

  /** The state implementation for the type CT_SharedItems */
  public final CursorState sharedItemsType = new ColumnTypeSummary(this);

  /** The state implementation for the type CT_GroupItems */
  public final CursorState groupItemsType = new CountWriter(this);

  /** The state implementation for the type CT_PCDSDTCEntries */
  public final CursorState pCDSDTCEntriesType = new CountedElement(this);

  /** The state implementation for the type CT_RevisionRowColumn */
  public final CursorState revisionRowColumnType = new SheetReference4(this);

  /** The state implementation for the type CT_RevisionMove */
  public final CursorState revisionMoveType = new SheetElement3(this);

  /** The state implementation for the type CT_RevisionCellChange */
  public final CursorState revisionCellChangeType = new CellFormatHandler(this);

  /** The state implementation for the type CT_RevisionFormatting */
  public final CursorState revisionFormattingType = new SheetRangeWriter(this);

  /** The state implementation for the type CT_RevisionAutoFormatting */
  public final CursorState revisionAutoFormattingType = new SheetReference2(this);

  /** The state implementation for the type CT_RevisionDefinedName */
  public final CursorState revisionDefinedNameType = new SheetElement2(this);

  /** The state implementation for the type CT_Mdx */
  public final CursorState mdxType = new SpreadsheetElementHandler4(this);

  /** Foreign element kind, resolved on first use */
  public int absPathNameId = -1;

  /** Foreign type, resolved on first use */
  public CursorState absolutePathType = null;

  /**
   * Field initializers run in textual order. Every CursorState alias from here on reads a state
   * field declared above it and so gets that field's object. If an alias were moved above its
   * target, it would capture null, because the target would not be assigned yet. Each constructor
   * called with this sees the object half built: fields declared after it still hold null or 0.
   * The foreign fields use -1 as "not yet resolved". That value cannot be confused with a kind,
   * since getKind never returns less than 0 and getNameId never less than 2001. Every
   * EnumerationMapper field, this one included, gets its own new EnumContentHandler13.
   * actionEnumeration and actionMapper are therefore two distinct objects built the same way. The
   * CursorState aliases, by contrast, share the instance they copy.
   */
  public final EnumerationMapper actionEnumeration = new EnumContentHandler13(this);

  public final EnumerationMapper actionMapper = new EnumContentHandler13(this);

  public final EnumerationMapper alignmentEnumeration = new EnumContentHandler13(this);

  /**
   * Declared final with null, so it holds null for the whole life of the object. The same applies
   * to every alias below assigned null, such as childHandler, colFields, colItems, connection,
   * ignoredErrors, pages, rangeSet and sheetPart. Code that reads any of them has to check for
   * null first.
   */
  public final CursorState altParameter = null;

  /**
   * The same object as autoFilterType, not a copy. autoFilterType, autoFilter and dataFieldChild
   * all refer to the one RefAttributeWriter built above.
   */
  public final CursorState autoFilter = autoFilterType;

  public final CursorState autoSortScopeState = extensionListType;

  public final EnumerationMapper axisEnumeration = new EnumContentHandler13(this);

  public final CursorState boolValue = booleanType;

  public final CursorState borderSideHandler = borderPrType;

  public final CursorState brkState = breakType;

  public final CursorState builtInGroupItem = functionGroupType;

  public final CursorState cacheField = cacheFieldType;

  public final CursorState cacheFields = cacheFieldsType;

  public final CursorState cacheHierarchies = cacheHierarchiesType;

  public final CursorState cacheHierarchy = pivotHierarchyType;

  public final CursorState cacheSource = cacheSourceType;

  public final CursorState calcCell = calcCellType;

  public final CursorState calcChain = calcChainType;

  public final CursorState calculatedItems = calculatedItemsType;

  public final CursorState calculatedMembers = calculatedMembersType;

  public final CursorState cellReferenceChildHandler = cellSmartTagType;

  public final EnumerationMapper cellTypeEnum = new EnumContentHandler13(this);

  public final EnumerationMapper cellTypeMapper = new EnumContentHandler13(this);

  public final CursorState cellWatches = cellWatchesType;

  public final EnumerationMapper cfOperatorEnum = new EnumContentHandler13(this);

  public final CursorState cfRule = cfRuleType;

  public final EnumerationMapper cfTypeEnum = new EnumContentHandler13(this);

  public final CursorState chartFormats = chartFormatsType;

  public final CursorState chartsheet = chartsheetType;

  public final CursorState childElement2014 = pivotFilterType;

  public final CursorState childElementHandler = pivotAreaType;

  public final CursorState childElementState = colType;

  public final CursorState childHandler = null;

  /**
   * 2779 is the kind getKind gives "rcc" in the spreadsheet namespace: 2000 + 779.
   * childHandler2779, element2779 and handler2779 are three fields holding the same
   * revisionCellChangeType instance. If the id of "rcc" moved, all three names would stop matching
   * the kind they echo.
   */
  public final CursorState childHandler2779 = revisionCellChangeType;

  /**
   * 2780 is 2000 + 780, the id of "rfmt". childHandler2780, element2780 and handler2780 all hold
   * the same revisionFormattingType.
   */
  public final CursorState childHandler2780 = revisionFormattingType;

  /**
   * 2806 is 2000 + 806, the id of "undo". This depends on placeholder 805 staying in names.
   */
  public final CursorState childHandler2806 = undoInfoType;

  public final CursorState childItemHandler = queryTableFieldType;

  /**
   * 2003 is 2000 + 3, the kind of "extLst" in the spreadsheet namespace. One ExtLstTransform
   * instance serves every field that copies extensionListType: autoSortScopeState, childState2003,
   * extLst, extLstAttributes, extLstElement, extensionList, extensionListState, handler2003,
   * kind2003Handler, lastChildElement, lastChildHandler, sheetPart36 and trailingChildState.
   */
  public final CursorState childState2003 = extensionListType;

  /**
   * 2705 is 2000 + 705, the id of "queryTable".
   */
  public final CursorState childState2705 = queryTableType;

  /**
   * 2774 is 2000 + 774, the id of "rrc".
   */
  public final CursorState childState2774 = revisionRowColumnType;

  public final CursorState colFields = null;

  public final CursorState colHierarchiesUsage = null;

  public final CursorState colItems = null;

  public final CursorState colorFilter = null;

  public final CursorState colorScaleElement = colorScaleType;

  public final CursorState cols = colsType;

  public final CursorState columnFilterItem = sheetViewState;

  public final CursorState comment = commentType;

  public final CursorState commentPr = commentPrType;

  public final CursorState commentText = rstType;

  public final CursorState comments = commentsType;

  public final CursorState conditionalFormats = conditionalFormatsType;

  public final CursorState conditionalFormatting = conditionalFormattingType;

  /** Foreign type, resolved on first use */
  public CursorState conformanceClassType = null;

  public final CursorState connection = null;

  public final CursorState connections = connectionsType;

  public final CursorState consolidation = consolidationType;

  public final CursorState controlChildElement = metadataStringIndexType;

  public final CursorState controls = controlsType;

  public final CursorState count = xfType;

  public final CursorState countChildHandler = itemType;

  public final CursorState countChildPart = tupleType;

  public final CursorState countChildPrototype = queryType;

  public final CursorState countChildState = null;

  public final CursorState countChildType = borderType;

  public final CursorState countItemHandler = pageFieldType;

  public final CursorState countPart = null;

  public final CursorState countedChildElementState = webPublishItemType;

  public final CursorState countedItemHandler = null;

  public final CursorState countedItemsItemState = pivotAreaReferenceType;

  public final CursorState countedListItemState = memberPropertyType;

  public final EnumerationMapper credentialsEnumeration = new EnumContentHandler13(this);

  public final CursorState cursorHandler = usersType;

  public final CursorState customFilter = customFilterType;

  public final CursorState customFilters = customFiltersType;

  public final CursorState customProperties = customPropertiesType;

  public final CursorState customSheetViews = customSheetViewsType;

  public final CursorState dataBarElement = dataBarType;

  public final CursorState dataConsolidate = dataConsolidateType;

  public final CursorState dataFieldChild = autoFilterType;

  public final EnumerationMapper dataFieldTypeEnumeration = new EnumContentHandler13(this);

  public final CursorState dataFields = dataFieldsType;

  public final EnumerationMapper dataValidationErrorStyleEnum = new EnumContentHandler13(this);

  public final EnumerationMapper dataValidationImeModeEnum = new EnumContentHandler13(this);

  public final EnumerationMapper dataValidationOperatorEnum = new EnumContentHandler13(this);

  public final EnumerationMapper dataValidationTypeEnum = new EnumContentHandler13(this);

  public final CursorState dataValidations = dataValidationsType;

  public final CursorState dateGroupItem = dateGroupItemType;

  public final CursorState dateTime = dateTimeType;

  public final CursorState dbPr = dbPrType;

  public final CursorState definedNames42 = null;

  public final CursorState dialogSheet = dialogsheetType;

  public final CursorState dimension = sheetDimensionType;

  public final CursorState discretePr = discretePrType;

  public final CursorState drawing = drawingType;

  public final CursorState drawingHF = drawingHFType;

  public final EnumerationMapper dvAspectEnumeration = new EnumContentHandler13(this);

  public final CursorState dxf = dxfType;

  public final CursorState dynamicFilter = dynamicFilterType;

  /**
   * 2002 is 2000 + 2, the id of "sortState". element2002State, sortState and sortStateAttributes
   * all hold the one sortStateType.
   */
  public final CursorState element2002State = sortStateType;

  /**
   * 2128 is 2000 + 128, the id of "authors".
   */
  public final CursorState element2128Handler = authorsType;

  /**
   * 2129 is 2000 + 129, the id of "commentList".
   */
  public final CursorState element2129Handler = commentListType;

  /**
   * 2249 is 2000 + 249, the id of the one-letter name "x". sheetPart25 holds the same xType
   * instance.
   */
  public final CursorState element2249Handler = xType;

  public final CursorState element2249Template = null;

  /**
   * 2356 is 2000 + 356, the id of "tpls". tuples holds the same instance.
   */
  public final CursorState element2356Handler = tuplesType;

  public final CursorState element2779 = revisionCellChangeType;

  public final CursorState element2780 = revisionFormattingType;

  public final CursorState element2806 = undoInfoType;

  /**
   * 2873 is 2000 + 873, the id of "sheetProtection". The sheetProtection field further down holds
   * the same instance.
   */
  public final CursorState element2873State = sheetProtectionType;

  /**
   * 2901 is 2000 + 901, the id of "tableParts". The tableParts field holds the same instance.
   */
  public final CursorState element2901State = tablePartsType;

  /**
   * 3000 is 2000 + 1000, the id of "dataRef".
   */
  public final CursorState element3000Handler = dataRefType;

  /**
   * 3001 is 2000 + 1001, the id of "mergeCell".
   */
  public final CursorState element3001State = mergeCellType;

  /**
   * 3181 is 2000 + 1181, the id of "customPr".
   */
  public final CursorState element3181Handler = customPropertyType;

  /**
   * 3274 is 2000 + 1274, the id of "singleXmlCell".
   */
  public final CursorState element3274Handler = singleXmlCellType;

  /**
   * 3466 is 2000 + 1466, the id of "tr".
   */
  public final CursorState element3466Type = volTopicRefType;

  public final EnumerationMapper enumerationMapper = new EnumContentHandler13(this);

  public final CursorState errorValue = errorType;

  /**
   * Another alias of the shared extensionListType. Any state that instance keeps is seen through
   * every one of its aliases.
   */
  public final CursorState extLst = extensionListType;

  public final CursorState extLst11 = reviewedRevisionsType;

  public final CursorState extLstAttributes = extensionListType;

  public final CursorState extLstElement = extensionListType;

  public final CursorState extension = extensionType;

  public final CursorState extensionList = extensionListType;

  public final CursorState extensionListState = extensionListType;

  public final CursorState externalLink = externalLinkType;

  public final CursorState facetElementState = cfvoType;

  public final CursorState fieldGroup = fieldGroupType;

  public final CursorState fieldItemsChild = itemsType;

  public final CursorState fieldUsage = fieldUsageType;

  public final CursorState fieldsUsage = fieldsUsageType;

  public final CursorState fifthWorksheetChildType = borderType;

  public final EnumerationMapper fileTypeEnumeration = new EnumContentHandler13(this);

  public final CursorState filter = filterType;

  public final CursorState filterColumn = filterColumnType;

  public final EnumerationMapper filterOperator = new EnumContentHandler13(this);

  public final CursorState filters = pivotFiltersType;

  public final CursorState firstChild = queryTableRefreshType;

  public final CursorState firstOptionalChild = indexedColorsType;

  /**
   * The six ordinal fields from firstWorksheetChildType to sixthWorksheetChildType hold fontType,
   * numFmtType, fillType, cellAlignmentType, borderType and cellProtectionType. Each is the same
   * object as the matching type field, not a new handler.
   */
  public final CursorState firstWorksheetChildType = fontType;

  public final CursorState fontChildTemplate = metadataStringIndexType;

  public final CursorState formats = formatsType;

  public final CursorState formula = cellFormulaType;

  public final CursorState formulaElement = null;

  public final CursorState formulaType = null;

  public final CursorState fourthWorksheetChildType = cellAlignmentType;

  /** Foreign element kind, resolved on first use */
  public int fromNameId = -1;

  public final EnumerationMapper groupByEnumeration = new EnumContentHandler13(this);

  public final CursorState groupItems = groupItemsType;

  public final CursorState groupLevel = groupLevelType;

  public final CursorState groupLevels = groupLevelsType;

  public final CursorState groupMember = groupMemberType;

  public final CursorState groupMembers = groupMembersType;

  public final CursorState groups = groupsType;

  public final CursorState handler2003 = extensionListType;

  /**
   * 2193 is 2000 + 193, the id of the lowercase "name". The capitalized "Name" is 168 and would
   * give 2168.
   */
  public final CursorState handler2193 = fontNameType;

  /**
   * 2357 is 2000 + 357, the id of "u".
   */
  public final CursorState handler2357 = underlinePropertyType;

  /**
   * 2747 is 2000 + 747, the id of "charset". The field holds intPropertyType, the same instance as
   * sheetPart137.
   */
  public final CursorState handler2747 = intPropertyType;

  /**
   * 2753 is 2000 + 753, the id of "color". colorType is shared here with pairSecondChildHandler,
   * sheetPart116, sheetPropertiesChild and tabColorState.
   */
  public final CursorState handler2753 = colorType;

  /**
   * 2754 is 2000 + 754, the id of "sz".
   */
  public final CursorState handler2754 = fontSizeType;

  /**
   * 2755 is 2000 + 755, the id of "vertAlign".
   */
  public final CursorState handler2755 = verticalAlignFontPropertyType;

  /**
   * 2756 is 2000 + 756, the id of "scheme".
   */
  public final CursorState handler2756 = fontSchemeType;

  /**
   * 2775 is 2000 + 775, the id of "rm".
   */
  public final CursorState handler2775 = revisionMoveType;

  public final CursorState handler2777 = null;

  public final CursorState handler2778 = null;

  public final CursorState handler2779 = revisionCellChangeType;

  public final CursorState handler2780 = revisionFormattingType;

  /**
   * 2781 is 2000 + 781, the id of "raf". The next three follow on: 2782 "rdn", 2783 "rcmt", 2784
   * "rqt".
   */
  public final CursorState handler2781 = revisionAutoFormattingType;

  public final CursorState handler2782 = revisionDefinedNameType;

  public final CursorState handler2783 = revisionCommentType;

  public final CursorState handler2784 = revisionQueryTableFieldType;

  public final CursorState handler2785 = null;

  public final CursorState handler3276 = xmlPrType;

  /**
   * handler3281 to handler3290 cover ids 1281 to 1290 without a gap, numFmts through colors, in
   * the order names lists them. Inserting a name anywhere before them would shift all ten.
   */
  public final CursorState handler3281 = numFmtsType;

  public final CursorState handler3282 = fontsType;

  public final CursorState handler3283 = fillsType;

  public final CursorState handler3284 = bordersType;

  public final CursorState handler3285 = cellStyleXfsType;

  public final CursorState handler3286 = cellXfsType;

  public final CursorState handler3287 = cellStylesType;

  public final CursorState handler3288 = dxfsType;

  public final CursorState handler3289 = tableStylesType;

  public final CursorState handler3290 = colorsType;

  public final CursorState headerFooter = headerFooterType;

  public final CursorState headers = revisionHeadersType;

  public final CursorState hyperlinks = hyperlinksType;

  public final CursorState iconFilter = iconFilterType;

  public final CursorState iconSetChildHandler = cfvoType;

  public final CursorState iconSetElement = iconSetType;

  public final EnumerationMapper iconSetEnumeration = new EnumContentHandler13(this);

  public final CursorState ignoredErrors = null;

  public final CursorState indexValue = indexType;

  public final CursorState inlineStringType = rstType;

  public final CursorState itemCountChildState = xStringElementType;

  public final CursorState itemIndexType = indexType;

  public final CursorState itemsChild = autoSortScopeType;

  public final CursorState kind2003Handler = extensionListType;

  /**
   * 2125 is 2000 + 125, the id of "t". This relies on placeholder 124 staying in names.
   */
  public final CursorState kind2125Handler = mdxTupleType;

  public final CursorState kind2605Handler = null;

  /**
   * 3259 is 2000 + 1259, the id of "ms". The next two are 3260 for "p" (1260) and 3261 for "k"
   * (1261).
   */
  public final CursorState kind3259Handler = mdxSetType;

  public final CursorState kind3260Handler = mdxMemeberPropType;

  public final CursorState kind3261Handler = mdxKPIType;

  /**
   * 3275 is 2000 + 1275, the id of "xmlCellPr".
   */
  public final CursorState kind3275Handler = xmlCellPrType;

  public final CursorState labelOptionsChild = dataRefsType;

  public final CursorState lastChildElement = extensionListType;

  public final CursorState lastChildHandler = extensionListType;

  public final CursorState leadingChild = chartsheetViewType;

  public final CursorState leadingElement = metadataTypesType;

  public final CursorState legacyDrawing = legacyDrawingType;

  public final CursorState levelGroup = levelGroupType;

  public final CursorState limitedListType = sharedUserType;

  public final CursorState listItemType = externalSheetDataType;

  public final CursorState location = locationType;

  public final CursorState map = mapType;

  public final CursorState mapChild = dataBindingType;

  public final CursorState mapInfo = mapInfoType;

  /** Foreign type, resolved on first use */
  public CursorState markerType = null;

  public final CursorState measureGroups = measureGroupsType;

  public final CursorState mergeCells = mergeCellsType;

  public final CursorState metadata = metadataType;

  public final CursorState missing = missingType;

  public final CursorState nonVisualDrawingPropsChildState = controlPrType;

  public final CursorState numberValue = numberType;

  public final CursorState objectAnchor = objectAnchorType;

  public final CursorState objectPr = ddeValuesType;

  public final CursorState olapPr = olapPrType;

  public final CursorState oleObjectChildElement = objectPrType;

  public final CursorState oleObjects = oleObjectsType;

  public final EnumerationMapper oleUpdateEnumeration = new EnumContentHandler13(this);

  public final EnumerationMapper optionEnumeration = new EnumContentHandler13(this);

  public final CursorState outlinePrState = outlinePrType;

  public final CursorState pageBreaks = pageBreakType;

  public final CursorState pageFields = pageFieldsType;

  public final CursorState pageMargins = pageMarginsType;

  public final CursorState pageSetUpPrState = pageSetUpPrType;

  public final CursorState pageSetup = pageSetupType;

  public final CursorState pages = null;

  public final CursorState pairFirstChildHandler = cfvoType;

  public final CursorState pairSecondChildHandler = colorType;

  public final CursorState pane = selectionType;

  public final EnumerationMapper paneEnumeration = new EnumContentHandler13(this);

  public final CursorState paneField = setsType;

  public final CursorState paneState = paneType;

  public final CursorState parameter = parameterType;

  public final CursorState parameters = parametersType;

  public final CursorState pcdKpis = null;

  public final CursorState pcdscPage = rangeSetType;

  public final CursorState pcdsdtcEntries = pCDSDTCEntriesType;

  public final CursorState phoneticPr = tableMissingType;

  public final CursorState picture = sheetBackgroundPictureType;

  public final CursorState pivotCacheDefinition = pivotCacheDefinitionType;

  public final CursorState pivotCacheRecords = pivotCacheRecordsType;

  public final CursorState pivotFieldChildPart = pivotAreaReferencesType;

  public final CursorState pivotFields = pivotFieldsType;

  public final CursorState pivotHierarchies = pivotHierarchiesType;

  public final CursorState pivotItemState = membersType;

  public final CursorState pivotItemsState = memberPropertiesType;

  public final CursorState pivotSelectionState = pivotSelectionType;

  public final CursorState pivotTableDefinition = pivotTableDefinitionType;

  public final CursorState pivotTableStyleInfo = pivotTableStyleType;

  public final CursorState printOptions = printOptionsType;

  public final CursorState protectedRangeHandler = null;

  public final CursorState protectedRanges = protectedRangesType;

  public final EnumerationMapper qualifierEnumeration = new EnumContentHandler13(this);

  public final CursorState queryTableDeletedFieldsAttributes = null;

  public final CursorState queryTableFieldsAttributes = queryTableFieldsType;

  public final CursorState rangeItemHandler = calculatedMemberType;

  public final CursorState rangePr = rangePrType;

  public final CursorState rangeSet = null;

  public final CursorState rangeSets = rangeSetsType;

  public final CursorState recordEntry = recordType;

  public final CursorState repeatedChild = null;

  public final CursorState repeatedChildHandler = smartTagTypeType;

  public final CursorState repeatedItemState = indexType;

  public final CursorState revisions = revisionsType;

  public final CursorState revisionsChildTransform = revisionHeaderType;

  public final CursorState rowColChildState = ddeValueType;

  public final CursorState rowFields = null;

  public final CursorState rowHierarchiesUsage = rowHierarchiesUsageType;

  public final CursorState rowItems = null;

  public final CursorState rst = dxfType;

  public final CursorState scenarios = scenariosType;

  public final CursorState schema = schemaType;

  public final CursorState secondOptionalChild = mRUColorsType;

  public final CursorState secondWorksheetChildType = numFmtType;

  public final CursorState selectionField = queryCacheType;

  public final CursorState selectionState = selectionType;

  public final CursorState sequenceItemHandler = cellSmartTagsType;

  public final CursorState serverFormat = serverFormatType;

  public final CursorState serverFormats = serverFormatsType;

  public final CursorState sgppcd = measureGroupType;

  public final CursorState sgppcp23 = measureDimensionMapType;

  public final CursorState sharedHandler = booleanPropertyType;

  public final CursorState sharedItems = sharedItemsType;

  public final CursorState sheetCalcPr = sheetCalcPrType;

  public final CursorState sheetData = sheetDataType;

  public final CursorState sheetElement2537 = pivotFieldType;

  public final CursorState sheetFormatPr = sheetFormatPrType;

  public final EnumerationMapper sheetHelper100 = new EnumContentHandler13(this);

  public final EnumerationMapper calcModeEnumeration = new EnumContentHandler13(this);

  public final EnumerationMapper refModeEnumeration = new EnumContentHandler13(this);

  public final EnumerationMapper sheetHelper12 = new EnumContentHandler13(this);

  public final EnumerationMapper dateTimeGroupingEnumeration = new EnumContentHandler13(this);

  public final CursorState sheetHelper20 = null;

  public final EnumerationMapper htmlFormatEnumeration = new EnumContentHandler13(this);

  public final EnumerationMapper sheetHelper27 = new EnumContentHandler13(this);

  public final EnumerationMapper sheetHelper30 = new EnumContentHandler13(this);

  public final EnumerationMapper sheetHelper31 = new EnumContentHandler13(this);

  public final EnumerationMapper sheetHelper34 = new EnumContentHandler13(this);

  public final EnumerationMapper sheetHelper35 = new EnumContentHandler13(this);

  public final EnumerationMapper sheetHelper37 = new EnumContentHandler13(this);

  public final EnumerationMapper sheetHelper38 = new EnumContentHandler13(this);

  public final EnumerationMapper sheetHelper39 = new EnumContentHandler13(this);

  public final EnumerationMapper sheetHelper41 = new EnumContentHandler13(this);

  public final EnumerationMapper pivotAxisEnumeration = new EnumContentHandler13(this);

  public final EnumerationMapper growShrinkTypeEnumeration = new EnumContentHandler13(this);

  public final EnumerationMapper sheetHelper46 = new EnumContentHandler13(this);

  public final EnumerationMapper sheetHelper48 = new EnumContentHandler13(this);

  public final EnumerationMapper dataTypeEnumeration = new EnumContentHandler13(this);

  public final EnumerationMapper sheetHelper52 = new EnumContentHandler13(this);

  public final EnumerationMapper sheetHelper53 = new EnumContentHandler13(this);

  public final EnumerationMapper sheetHelper55 = new EnumContentHandler13(this);

  public final EnumerationMapper pageOrderEnumeration = new EnumContentHandler13(this);

  public final EnumerationMapper orientationEnumeration = new EnumContentHandler13(this);

  public final EnumerationMapper cellCommentsEnumeration = new EnumContentHandler13(this);

  public final EnumerationMapper printErrorsEnumeration = new EnumContentHandler13(this);

  public final EnumerationMapper sourceTypeEnumeration = new EnumContentHandler13(this);

  public final EnumerationMapper sheetHelper71 = new EnumContentHandler13(this);

  public final EnumerationMapper sheetHelper74 = new EnumContentHandler13(this);

  public final EnumerationMapper sheetHelper75 = new EnumContentHandler13(this);

  public final EnumerationMapper patternTypeEnumeration = new EnumContentHandler13(this);

  public final EnumerationMapper sheetHelper77 = new EnumContentHandler13(this);

  public final EnumerationMapper horizontalAlignmentEnumeration = new EnumContentHandler13(this);

  public final EnumerationMapper verticalAlignmentEnumeration = new EnumContentHandler13(this);

  public final EnumerationMapper sheetHelper87 = new EnumContentHandler13(this);

  public final EnumerationMapper tableTypeEnumeration = new EnumContentHandler13(this);

  public final EnumerationMapper showCommentsEnumeration = new EnumContentHandler13(this);

  public final EnumerationMapper showObjectsEnumeration = new EnumContentHandler13(this);

  public final EnumerationMapper sheetHelper98 = new EnumContentHandler13(this);

  public final EnumerationMapper updateLinksEnumeration = new EnumContentHandler13(this);

  public final CursorState sheetPart = null;

  public final CursorState sheetPart02 = null;

  public final CursorState sheetPart07 = null;

  public final CursorState sheetPart08 = null;

  public final CursorState sheetPart102 = singleXmlCellsType;

  public final CursorState sheetPart106 = stylesheetType;

  public final CursorState sheetPart107 = cellAlignmentType;

  public final CursorState sheetPart111 = cellProtectionType;

  public final CursorState sheetPart114 = fillType;

  public final CursorState sheetPart115 = patternFillType;

  public final CursorState sheetPart116 = colorType;

  public final CursorState sheetPart117 = gradientFillType;

  public final CursorState sheetPart118 = gradientStopType;

  public final CursorState sheetPart12 = protectedRangeType;

  public final CursorState sheetPart120 = numFmtType;

  public final CursorState sheetPart125 = cellStyleType;

  public final CursorState sheetPart131 = rgbColorType;

  public final CursorState sheetPart134 = tableStyleElementType;

  public final CursorState sheetPart135 = booleanPropertyType;

  public final CursorState sheetPart136 = fontSizeType;

  public final CursorState sheetPart137 = intPropertyType;

  public final CursorState sheetPart138 = fontNameType;

  public final CursorState sheetPart139 = verticalAlignFontPropertyType;

  public final CursorState sheetPart140 = fontSchemeType;

  public final CursorState sheetPart141 = underlinePropertyType;

  public final CursorState sheetPart142 = fontType;

  public final CursorState sheetPart144 = externalBookType;

  public final CursorState sheetPart145 = externalSheetNamesType;

  public final CursorState sheetPart146 = externalSheetNameType;

  public final CursorState sheetPart147 = externalDefinedNamesType;

  public final CursorState sheetPart148 = externalDefinedNameType;

  public final CursorState sheetPart149 = externalSheetDataSetType;

  public final CursorState sheetPart151 = externalRowType;

  public final CursorState sheetPart152 = externalCellType;

  public final CursorState sheetPart153 = ddeLinkType;

  public final CursorState sheetPart154 = ddeItemsType;

  public final CursorState sheetPart155 = ddeItemType;

  public final CursorState sheetPart158 = oleLinkType;

  public final CursorState sheetPart159 = oleItemsType;

  public final CursorState sheetPart160 = oleItemType;

  public final CursorState sheetPart161 = tableType;

  public final CursorState sheetPart162 = tableStyleInfoType;

  public final CursorState sheetPart163 = tableColumnsType;

  public final CursorState sheetPart167 = volTypesType;

  public final CursorState sheetPart168 = volTypeType;

  public final CursorState sheetPart170 = volTopicType;

  public final CursorState sheetPart172 = workbookType;

  public final CursorState sheetPart175 = null;

  public final CursorState sheetPart189 = externalReferenceType;

  public final CursorState sheetPart192 = pivotCacheType;

  public final CursorState sheetPart200 = webPublishObjectType;

  public final CursorState sheetPart21 = tupleCacheType;

  /**
   * 2121 is 2000 + 121, the id of "r".
   */
  public final CursorState sheetPart2121 = rEltType;

  public final CursorState sheetPart23 = cellSmartTagPrType;

  /**
   * 2328 is 2000 + 328, the id of "sheet". getNameId("sheet") returns the same 2328.
   */
  public final CursorState sheetPart2328 = sheetType;

  public final CursorState sheetPart25 = xType;

  public final CursorState sheetPart26 = formatType;

  public final CursorState sheetPart27 = conditionalFormatType;

  /**
   * 2757 is 2000 + 757, the id of "rPh".
   */
  public final CursorState sheetPart2757 = phoneticRunType;

  public final CursorState sheetPart28 = chartFormatType;

  public final CursorState sheetPart29 = hierarchyUsageType;

  public final CursorState sheetPart31 = null;

  public final CursorState sheetPart32 = memberType;

  public final CursorState sheetPart33 = dimensionsType;

  public final CursorState sheetPart34 = measureDimensionMapsType;

  public final CursorState sheetPart35 = pivotAreaType;

  public final CursorState sheetPart36 = extensionListType;

  public final CursorState sheetPart39 = sstType;

  public final CursorState sheetPart41 = reviewedType;

  public final CursorState sheetPart44 = revisionCustomViewType;

  public final CursorState sheetPart47 = cellType;

  public final CursorState sheetPart48 = sheetViewsType;

  public final CursorState sheetPart51 = legacyDrawingType;

  public final CursorState sheetPart52 = drawingHFType;

  public final CursorState sheetPart54 = hyperlinkType;

  public final CursorState sheetPart60 = scenarioType;

  public final CursorState sheetPart61 = inputCellsType;

  public final CursorState sheetPart65 = chartsheetPrType;

  public final CursorState sheetPart66 = chartsheetViewsType;

  public final CursorState sheetPart68 = chartsheetProtectionType;

  public final CursorState sheetPart69 = csPageSetupType;

  public final CursorState sheetPart70 = customChartsheetViewsType;

  public final CursorState sheetPart71 = customChartsheetViewType;

  public final CursorState sheetPart75 = oleObjectType;

  public final CursorState sheetPart77 = webPublishItemsType;

  public final CursorState sheetPart80 = controlType;

  public final CursorState sheetPart85 = tablePartType;

  public final CursorState sheetPart87 = metadataStringsType;

  public final CursorState sheetPart89 = metadataBlocksType;

  public final CursorState sheetPart90 = metadataBlockType;

  public final CursorState sheetPart91 = metadataRecordType;

  public final CursorState sheetPart92 = futureMetadataType;

  public final CursorState sheetPart93 = futureMetadataBlockType;

  public final CursorState sheetPart94 = mdxMetadataType;

  public final CursorState sheetPart95 = mdxType;

  /** Foreign type, resolved on first use */
  public CursorState sheetPartX1 = null;

  /** Foreign type, resolved on first use */
  public CursorState sheetPartX3 = null;

  /** Foreign type, resolved on first use */
  public CursorState sheetPartX4 = null;

  public final CursorState sheetPr = sheetPrType;

  public final CursorState sheetPropertiesChild = colorType;

  public final CursorState sheetProtection = sheetProtectionType;

  public final EnumerationMapper sheetStateEnumeration = new EnumContentHandler13(this);

  public final EnumerationMapper sheetViewEnumeration = new EnumContentHandler13(this);

  public final EnumerationMapper sheetViewType = new EnumContentHandler13(this);

  public final CursorState sheetViews = sheetViewsType;

  public final CursorState sheetsChildState = customWorkbookViewType;

  public final EnumerationMapper showDataAsEnumeration = new EnumContentHandler13(this);

  public final CursorState sixthWorksheetChildType = cellProtectionType;

  public final CursorState smartTags = smartTagsType;

  public final EnumerationMapper sortByEnumeration = new EnumContentHandler13(this);

  public final CursorState sortCondition = sortConditionType;

  public final EnumerationMapper sortMethodEnum = new EnumContentHandler13(this);

  public final CursorState sortState = sortStateType;

  public final CursorState sortStateAttributes = sortStateType;

  public final EnumerationMapper sortTypeEnumeration = new EnumContentHandler13(this);

  /** Foreign type, resolved on first use */
  public CursorState stXstringType = null;

  public final CursorState stringItem = rstType;

  public final CursorState stringValue = stringType;

  public final EnumerationMapper subtotalEnumeration = new EnumContentHandler13(this);

  public final EnumerationMapper tAttributeEnumeration = new EnumContentHandler13(this);

  public final CursorState tabColorState = colorType;

  public final CursorState tableParts = tablePartsType;

  public final CursorState tableStyleElement = tableStyleType;

  public final EnumerationMapper targetScreenSizeEnum = new EnumContentHandler13(this);

  public final CursorState textField = textFieldType;

  public final CursorState textFields = textFieldsType;

  public final EnumerationMapper textHAlignEnumeration = new EnumContentHandler13(this);

  public final CursorState textListItemType = rPrEltType;

  public final CursorState textPr = textPrType;

  public final EnumerationMapper textVAlignEnumeration = new EnumContentHandler13(this);

  public final CursorState thirdWorksheetChildType = fillType;

  public final EnumerationMapper timePeriodEnum = new EnumContentHandler13(this);

  /** Foreign element kind, resolved on first use */
  public int toNameId = -1;

  public final CursorState top10 = top10Type;

  public final CursorState trailingChildState = extensionListType;

  public final CursorState tuples = tuplesType;

  public final CursorState typeChildHandler = volMainType;

  public final EnumerationMapper typeEnumHandler = new EnumContentHandler13(this);

  public final EnumerationMapper typeEnumMapper = new EnumContentHandler13(this);

  public final EnumerationMapper typeEnumeration = new EnumContentHandler13(this);

  public final EnumerationMapper valueTypeEnum = new EnumContentHandler13(this);

  public final CursorState webPr = webPrType;

  public final CursorState webPublishItems = webPublishItemsType;

  /** The state implementation for the type CT_WorkbookPr */
  public final CursorState workbookPrType = new WorkbookProperties(this);

  public final CursorState workbookViewChildState = dataValidationType;

  public final CursorState worksheet = worksheetType;

  public final CursorState worksheetSource = worksheetSourceType;

  /** Foreign type, resolved on first use */
  public CursorState xstringType = null;

  /**
   * A linear chain of String.equals tests. Matching is case-sensitive, and the worst case runs
   * about three hundred comparisons before the fallbacks. Only names with their own branch get the
   * shared field from above, and every call returns that same object. A field existing above is
   * not enough: CT_Border, CT_Font and CT_Col, for example, have no branch and take the CT_
   * fallback. Any other name starting with "CT_" gets a new ElementContentType for the spreadsheet
   * namespace, and any other name starting with "ST_" a new EnumContentHandler13, both made afresh
   * on each call. A misspelled "CT_" name therefore does not fail. Only a name with neither prefix
   * throws TransformException.
   */
  @Override
  public CursorState getType(String id) throws TransformException {
    // The null test comes first so that the equals calls below are never made on null. A null id
    // yields a new SheetChildDispatcher on each call, the same kind of object getSink starts a
    // cursor with.
    if (id == null)
      return new SheetChildDispatcher(this);
    else if (id.equals("CT_AutoFilter"))
      return autoFilterType;
    else if (id.equals("CT_FilterColumn"))
      return filterColumnType;
    else if (id.equals("CT_Filters"))
      return filtersType;
    else if (id.equals("CT_Filter"))
      return filterType;
    else if (id.equals("CT_CustomFilters"))
      return customFiltersType;
    else if (id.equals("CT_CustomFilter"))
      return customFilterType;
    else if (id.equals("CT_Top10"))
      return top10Type;
    else if (id.equals("CT_IconFilter"))
      return iconFilterType;
    else if (id.equals("CT_DynamicFilter"))
      return dynamicFilterType;
    else if (id.equals("CT_SortState"))
      return sortStateType;
    else if (id.equals("CT_SortCondition"))
      return sortConditionType;
    else if (id.equals("CT_DateGroupItem"))
      return dateGroupItemType;
    else if (id.equals("CT_XStringElement"))
      return xStringElementType;
    else if (id.equals("CT_Extension"))
      return extensionType;
    else if (id.equals("CT_ObjectAnchor"))
      return objectAnchorType;
    else if (id.equals("CT_ExtensionList"))
      return extensionListType;
    else if (id.equals("CT_CalcChain"))
      return calcChainType;
    else if (id.equals("CT_Comments"))
      return commentsType;
    else if (id.equals("CT_Authors"))
      return authorsType;
    else if (id.equals("CT_CommentList"))
      return commentListType;
    else if (id.equals("CT_Comment"))
      return commentType;
    else if (id.equals("CT_MapInfo"))
      return mapInfoType;
    else if (id.equals("CT_Schema"))
      return schemaType;
    else if (id.equals("CT_Map"))
      return mapType;
    else if (id.equals("CT_DataBinding"))
      return dataBindingType;
    else if (id.equals("CT_Connections"))
      return connectionsType;
    else if (id.equals("CT_Connection"))
      return connectionType;
    else if (id.equals("CT_DbPr"))
      return dbPrType;
    else if (id.equals("CT_OlapPr"))
      return olapPrType;
    else if (id.equals("CT_WebPr"))
      return webPrType;
    else if (id.equals("CT_Parameters"))
      return parametersType;
    else if (id.equals("CT_Parameter"))
      return parameterType;
    else if (id.equals("CT_TableMissing"))
      return tableMissingType;
    else if (id.equals("CT_TextPr"))
      return textPrType;
    else if (id.equals("CT_TextFields"))
      return textFieldsType;
    else if (id.equals("CT_TextField"))
      return textFieldType;
    else if (id.equals("CT_PivotCacheDefinition"))
      return pivotCacheDefinitionType;
    else if (id.equals("CT_CacheFields"))
      return cacheFieldsType;
    else if (id.equals("CT_CacheField"))
      return cacheFieldType;
    else if (id.equals("CT_CacheSource"))
      return cacheSourceType;
    else if (id.equals("CT_WorksheetSource"))
      return worksheetSourceType;
    else if (id.equals("CT_Consolidation"))
      return consolidationType;
    else if (id.equals("CT_PageItem"))
      return pageItemType;
    else if (id.equals("CT_RangeSets"))
      return rangeSetsType;
    else if (id.equals("CT_RangeSet"))
      return rangeSetType;
    else if (id.equals("CT_Missing"))
      return missingType;
    else if (id.equals("CT_Number"))
      return numberType;
    else if (id.equals("CT_Boolean"))
      return booleanType;
    else if (id.equals("CT_Error"))
      return errorType;
    else if (id.equals("CT_String"))
      return stringType;
    else if (id.equals("CT_DateTime"))
      return dateTimeType;
    else if (id.equals("CT_FieldGroup"))
      return fieldGroupType;
    else if (id.equals("CT_RangePr"))
      return rangePrType;
    else if (id.equals("CT_DiscretePr"))
      return discretePrType;
    else if (id.equals("CT_PivotCacheRecords"))
      return pivotCacheRecordsType;
    else if (id.equals("CT_PCDKPI"))
      return pCDKPIType;
    else if (id.equals("CT_CacheHierarchies"))
      return cacheHierarchiesType;
    else if (id.equals("CT_CacheHierarchy"))
      return cacheHierarchyType;
    else if (id.equals("CT_FieldsUsage"))
      return fieldsUsageType;
    else if (id.equals("CT_FieldUsage"))
      return fieldUsageType;
    else if (id.equals("CT_GroupLevels"))
      return groupLevelsType;
    else if (id.equals("CT_GroupLevel"))
      return groupLevelType;
    else if (id.equals("CT_Groups"))
      return groupsType;
    else if (id.equals("CT_LevelGroup"))
      return levelGroupType;
    else if (id.equals("CT_GroupMembers"))
      return groupMembersType;
    else if (id.equals("CT_GroupMember"))
      return groupMemberType;
    else if (id.equals("CT_TupleCache"))
      return tupleCacheType;
    else if (id.equals("CT_ServerFormat"))
      return serverFormatType;
    else if (id.equals("CT_ServerFormats"))
      return serverFormatsType;
    else if (id.equals("CT_Tuples"))
      return tuplesType;
    else if (id.equals("CT_Tuple"))
      return tupleType;
    else if (id.equals("CT_Sets"))
      return setsType;
    else if (id.equals("CT_Set"))
      return setType;
    else if (id.equals("CT_QueryCache"))
      return queryCacheType;
    else if (id.equals("CT_Query"))
      return queryType;
    else if (id.equals("CT_CalculatedItems"))
      return calculatedItemsType;
    else if (id.equals("CT_CalculatedItem"))
      return calculatedItemType;
    else if (id.equals("CT_CalculatedMembers"))
      return calculatedMembersType;
    else if (id.equals("CT_CalculatedMember"))
      return calculatedMemberType;
    else if (id.equals("CT_Location"))
      return locationType;
    else if (id.equals("CT_PivotFields"))
      return pivotFieldsType;
    else if (id.equals("CT_PivotField"))
      return pivotFieldType;
    else if (id.equals("CT_AutoSortScope"))
      return autoSortScopeType;
    else if (id.equals("CT_Items"))
      return itemsType;
    else if (id.equals("CT_Item"))
      return itemType;
    else if (id.equals("CT_PageFields"))
      return pageFieldsType;
    else if (id.equals("CT_PageField"))
      return pageFieldType;
    else if (id.equals("CT_DataFields"))
      return dataFieldsType;
    else if (id.equals("CT_DataField"))
      return dataFieldType;
    else if (id.equals("CT_I"))
      return iType;
    else if (id.equals("CT_X"))
      return xType;
    else if (id.equals("CT_Field"))
      return fieldType;
    else if (id.equals("CT_Formats"))
      return formatsType;
    else if (id.equals("CT_Format"))
      return formatType;
    else if (id.equals("CT_ConditionalFormats"))
      return conditionalFormatsType;
    else if (id.equals("CT_ConditionalFormat"))
      return conditionalFormatType;
    else if (id.equals("CT_PivotAreas"))
      return pivotAreasType;
    else if (id.equals("CT_ChartFormats"))
      return chartFormatsType;
    else if (id.equals("CT_ChartFormat"))
      return chartFormatType;
    else if (id.equals("CT_RowHierarchiesUsage"))
      return rowHierarchiesUsageType;
    else if (id.equals("CT_HierarchyUsage"))
      return hierarchyUsageType;
    else if (id.equals("CT_MemberProperties"))
      return memberPropertiesType;
    else if (id.equals("CT_MemberProperty"))
      return memberPropertyType;
    else if (id.equals("CT_Members"))
      return membersType;
    else if (id.equals("CT_Member"))
      return memberType;
    else if (id.equals("CT_Dimensions"))
      return dimensionsType;
    else if (id.equals("CT_PivotDimension"))
      return pivotDimensionType;
    else if (id.equals("CT_MeasureGroups"))
      return measureGroupsType;
    else if (id.equals("CT_MeasureDimensionMaps"))
      return measureDimensionMapsType;
    else if (id.equals("CT_MeasureGroup"))
      return measureGroupType;
    else if (id.equals("CT_MeasureDimensionMap"))
      return measureDimensionMapType;
    else if (id.equals("CT_PivotTableStyle"))
      return pivotTableStyleType;
    else if (id.equals("CT_PivotFilters"))
      return pivotFiltersType;
    else if (id.equals("CT_PivotFilter"))
      return pivotFilterType;
    else if (id.equals("CT_PivotArea"))
      return pivotAreaType;
    else if (id.equals("CT_PivotAreaReferences"))
      return pivotAreaReferencesType;
    else if (id.equals("CT_PivotAreaReference"))
      return pivotAreaReferenceType;
    else if (id.equals("CT_Index"))
      return indexType;
    else if (id.equals("CT_QueryTableRefresh"))
      return queryTableRefreshType;
    else if (id.equals("CT_DeletedField"))
      return deletedFieldType;
    else if (id.equals("CT_QueryTableFields"))
      return queryTableFieldsType;
    else if (id.equals("CT_QueryTableField"))
      return queryTableFieldType;
    else if (id.equals("CT_Sst"))
      return sstType;
    else if (id.equals("CT_PhoneticRun"))
      return phoneticRunType;
    else if (id.equals("CT_RElt"))
      return rEltType;
    else if (id.equals("CT_Rst"))
      return rstType;
    else if (id.equals("CT_RevisionHeaders"))
      return revisionHeadersType;
    else if (id.equals("CT_Revisions"))
      return revisionsType;
    else if (id.equals("CT_RevisionHeader"))
      return revisionHeaderType;
    else if (id.equals("CT_SheetId"))
      return sheetIdType;
    else if (id.equals("CT_ReviewedRevisions"))
      return reviewedRevisionsType;
    else if (id.equals("CT_Reviewed"))
      return reviewedType;
    else if (id.equals("CT_UndoInfo"))
      return undoInfoType;
    else if (id.equals("CT_RevisionCustomView"))
      return revisionCustomViewType;
    else if (id.equals("CT_RevisionComment"))
      return revisionCommentType;
    else if (id.equals("CT_RevisionQueryTableField"))
      return revisionQueryTableFieldType;
    else if (id.equals("CT_Users"))
      return usersType;
    else if (id.equals("CT_SharedUser"))
      return sharedUserType;
    else if (id.equals("CT_Macrosheet"))
      return macrosheetType;
    else if (id.equals("CT_Dialogsheet"))
      return dialogsheetType;
    else if (id.equals("CT_Worksheet"))
      return worksheetType;
    else if (id.equals("CT_SheetData"))
      return sheetDataType;
    else if (id.equals("CT_SheetCalcPr"))
      return sheetCalcPrType;
    else if (id.equals("CT_SheetFormatPr"))
      return sheetFormatPrType;
    else if (id.equals("CT_Cols"))
      return colsType;
    else if (id.equals("CT_Row"))
      return rowType;
    else if (id.equals("CT_Cell"))
      return cellType;
    else if (id.equals("CT_SheetPr"))
      return sheetPrType;
    else if (id.equals("CT_SheetDimension"))
      return sheetDimensionType;
    else if (id.equals("CT_SheetViews"))
      return sheetViewsType;
    else if (id.equals("CT_SheetView"))
      return sheetViewState;
    else if (id.equals("CT_Pane"))
      return paneType;
    else if (id.equals("CT_PivotSelection"))
      return pivotSelectionType;
    else if (id.equals("CT_Selection"))
      return selectionType;
    else if (id.equals("CT_PageBreak"))
      return pageBreakType;
    else if (id.equals("CT_Break"))
      return breakType;
    else if (id.equals("CT_OutlinePr"))
      return outlinePrType;
    else if (id.equals("CT_PageSetUpPr"))
      return pageSetUpPrType;
    else if (id.equals("CT_DataConsolidate"))
      return dataConsolidateType;
    else if (id.equals("CT_DataRefs"))
      return dataRefsType;
    else if (id.equals("CT_DataRef"))
      return dataRefType;
    else if (id.equals("CT_MergeCells"))
      return mergeCellsType;
    else if (id.equals("CT_MergeCell"))
      return mergeCellType;
    else if (id.equals("CT_SmartTags"))
      return smartTagsType;
    else if (id.equals("CT_CellSmartTags"))
      return cellSmartTagsType;
    else if (id.equals("CT_CellSmartTag"))
      return cellSmartTagType;
    else if (id.equals("CT_CellSmartTagPr"))
      return cellSmartTagPrType;
    else if (id.equals("CT_Drawing"))
      return drawingType;
    else if (id.equals("CT_LegacyDrawing"))
      return legacyDrawingType;
    else if (id.equals("CT_DrawingHF"))
      return drawingHFType;
    else if (id.equals("CT_CustomSheetViews"))
      return customSheetViewsType;
    else if (id.equals("CT_CustomSheetView"))
      return customSheetViewType;
    else if (id.equals("CT_DataValidations"))
      return dataValidationsType;
    else if (id.equals("CT_DataValidation"))
      return dataValidationType;
    else if (id.equals("CT_ConditionalFormatting"))
      return conditionalFormattingType;
    else if (id.equals("CT_CfRule"))
      return cfRuleType;
    else if (id.equals("CT_Hyperlinks"))
      return hyperlinksType;
    else if (id.equals("CT_Hyperlink"))
      return hyperlinkType;
    else if (id.equals("CT_CellFormula"))
      return cellFormulaType;
    else if (id.equals("CT_ColorScale"))
      return colorScaleType;
    else if (id.equals("CT_DataBar"))
      return dataBarType;
    else if (id.equals("CT_IconSet"))
      return iconSetType;
    else if (id.equals("CT_Cfvo"))
      return cfvoType;
    else if (id.equals("CT_PageMargins"))
      return pageMarginsType;
    else if (id.equals("CT_PrintOptions"))
      return printOptionsType;
    else if (id.equals("CT_PageSetup"))
      return pageSetupType;
    else if (id.equals("CT_Scenarios"))
      return scenariosType;
    else if (id.equals("CT_SheetProtection"))
      return sheetProtectionType;
    else if (id.equals("CT_ProtectedRanges"))
      return protectedRangesType;
    else if (id.equals("CT_ProtectedRange"))
      return protectedRangeType;
    else if (id.equals("CT_Scenario"))
      return scenarioType;
    else if (id.equals("CT_InputCells"))
      return inputCellsType;
    else if (id.equals("CT_CellWatches"))
      return cellWatchesType;
    else if (id.equals("CT_CellWatch"))
      return cellWatchType;
    else if (id.equals("CT_Chartsheet"))
      return chartsheetType;
    else if (id.equals("CT_ChartsheetPr"))
      return chartsheetPrType;
    else if (id.equals("CT_ChartsheetViews"))
      return chartsheetViewsType;
    else if (id.equals("CT_ChartsheetView"))
      return chartsheetViewType;
    else if (id.equals("CT_ChartsheetProtection"))
      return chartsheetProtectionType;
    else if (id.equals("CT_CsPageSetup"))
      return csPageSetupType;
    else if (id.equals("CT_CustomChartsheetViews"))
      return customChartsheetViewsType;
    else if (id.equals("CT_CustomChartsheetView"))
      return customChartsheetViewType;
    else if (id.equals("CT_CustomProperties"))
      return customPropertiesType;
    else if (id.equals("CT_CustomProperty"))
      return customPropertyType;
    else if (id.equals("CT_OleObjects"))
      return oleObjectsType;
    else if (id.equals("CT_OleObject"))
      return oleObjectType;
    else if (id.equals("CT_WebPublishItems"))
      return webPublishItemsType;
    else if (id.equals("CT_WebPublishItem"))
      return webPublishItemType;
    else if (id.equals("CT_Controls"))
      return controlsType;
    else if (id.equals("CT_Control"))
      return controlType;
    else if (id.equals("CT_ControlPr"))
      return controlPrType;
    else if (id.equals("CT_IgnoredError"))
      return ignoredErrorType;
    else if (id.equals("CT_TableParts"))
      return tablePartsType;
    else if (id.equals("CT_TablePart"))
      return tablePartType;
    else if (id.equals("CT_Metadata"))
      return metadataType;
    else if (id.equals("CT_MetadataTypes"))
      return metadataTypesType;
    else if (id.equals("CT_MetadataType"))
      return metadataTypeType;
    else if (id.equals("CT_MetadataBlocks"))
      return metadataBlocksType;
    else if (id.equals("CT_MetadataBlock"))
      return metadataBlockType;
    else if (id.equals("CT_MetadataRecord"))
      return metadataRecordType;
    else if (id.equals("CT_FutureMetadata"))
      return futureMetadataType;
    else if (id.equals("CT_FutureMetadataBlock"))
      return futureMetadataBlockType;
    else if (id.equals("CT_MdxMetadata"))
      return mdxMetadataType;
    else if (id.equals("CT_MdxTuple"))
      return mdxTupleType;
    else if (id.equals("CT_MdxSet"))
      return mdxSetType;
    else if (id.equals("CT_MdxMemeberProp"))
      return mdxMemeberPropType;
    else if (id.equals("CT_MdxKPI"))
      return mdxKPIType;
    else if (id.equals("CT_MetadataStringIndex"))
      return metadataStringIndexType;
    else if (id.equals("CT_MetadataStrings"))
      return metadataStringsType;
    else if (id.equals("CT_SingleXmlCells"))
      return singleXmlCellsType;
    else if (id.equals("CT_SingleXmlCell"))
      return singleXmlCellType;
    else if (id.equals("CT_XmlCellPr"))
      return xmlCellPrType;
    else if (id.equals("CT_XmlPr"))
      return xmlPrType;
    else if (id.equals("CT_Stylesheet"))
      return stylesheetType;
    else if (id.equals("CT_CellAlignment"))
      return cellAlignmentType;
    else if (id.equals("CT_Borders"))
      return bordersType;
    else if (id.equals("CT_BorderPr"))
      return borderPrType;
    else if (id.equals("CT_CellProtection"))
      return cellProtectionType;
    else if (id.equals("CT_Fonts"))
      return fontsType;
    else if (id.equals("CT_Fills"))
      return fillsType;
    else if (id.equals("CT_Fill"))
      return fillType;
    else if (id.equals("CT_PatternFill"))
      return patternFillType;
    else if (id.equals("CT_Color"))
      return colorType;
    else if (id.equals("CT_GradientFill"))
      return gradientFillType;
    else if (id.equals("CT_GradientStop"))
      return gradientStopType;
    else if (id.equals("CT_NumFmts"))
      return numFmtsType;
    else if (id.equals("CT_NumFmt"))
      return numFmtType;
    else if (id.equals("CT_CellStyleXfs"))
      return cellStyleXfsType;
    else if (id.equals("CT_CellXfs"))
      return cellXfsType;
    else if (id.equals("CT_Xf"))
      return xfType;
    else if (id.equals("CT_CellStyles"))
      return cellStylesType;
    else if (id.equals("CT_CellStyle"))
      return cellStyleType;
    else if (id.equals("CT_Dxf"))
      return dxfType;
    else if (id.equals("CT_Colors"))
      return colorsType;
    else if (id.equals("CT_IndexedColors"))
      return indexedColorsType;
    else if (id.equals("CT_MRUColors"))
      return mRUColorsType;
    else if (id.equals("CT_RgbColor"))
      return rgbColorType;
    else if (id.equals("CT_TableStyles"))
      return tableStylesType;
    else if (id.equals("CT_TableStyle"))
      return tableStyleType;
    else if (id.equals("CT_TableStyleElement"))
      return tableStyleElementType;
    else if (id.equals("CT_BooleanProperty"))
      return booleanPropertyType;
    else if (id.equals("CT_FontSize"))
      return fontSizeType;
    else if (id.equals("CT_IntProperty"))
      return intPropertyType;
    else if (id.equals("CT_FontName"))
      return fontNameType;
    else if (id.equals("CT_VerticalAlignFontProperty"))
      return verticalAlignFontPropertyType;
    else if (id.equals("CT_FontScheme"))
      return fontSchemeType;
    else if (id.equals("CT_UnderlineProperty"))
      return underlinePropertyType;
    else if (id.equals("CT_FontFamily"))
      return fontFamilyType;
    else if (id.equals("CT_ExternalLink"))
      return externalLinkType;
    else if (id.equals("CT_ExternalBook"))
      return externalBookType;
    else if (id.equals("CT_ExternalSheetNames"))
      return externalSheetNamesType;
    else if (id.equals("CT_ExternalSheetName"))
      return externalSheetNameType;
    else if (id.equals("CT_ExternalDefinedNames"))
      return externalDefinedNamesType;
    else if (id.equals("CT_ExternalDefinedName"))
      return externalDefinedNameType;
    else if (id.equals("CT_ExternalSheetDataSet"))
      return externalSheetDataSetType;
    else if (id.equals("CT_ExternalSheetData"))
      return externalSheetDataType;
    else if (id.equals("CT_ExternalRow"))
      return externalRowType;
    else if (id.equals("CT_ExternalCell"))
      return externalCellType;
    else if (id.equals("CT_DdeLink"))
      return ddeLinkType;
    else if (id.equals("CT_DdeItems"))
      return ddeItemsType;
    else if (id.equals("CT_DdeItem"))
      return ddeItemType;
    else if (id.equals("CT_DdeValues"))
      return ddeValuesType;
    else if (id.equals("CT_DdeValue"))
      return ddeValueType;
    else if (id.equals("CT_OleLink"))
      return oleLinkType;
    else if (id.equals("CT_OleItems"))
      return oleItemsType;
    else if (id.equals("CT_OleItem"))
      return oleItemType;
    else if (id.equals("CT_Table"))
      return tableType;
    else if (id.equals("CT_TableStyleInfo"))
      return tableStyleInfoType;
    else if (id.equals("CT_TableColumns"))
      return tableColumnsType;
    else if (id.equals("CT_TableFormula"))
      return tableFormulaType;
    else if (id.equals("CT_XmlColumnPr"))
      return xmlColumnPrType;
    else if (id.equals("CT_VolTypes"))
      return volTypesType;
    else if (id.equals("CT_VolType"))
      return volTypeType;
    else if (id.equals("CT_VolMain"))
      return volMainType;
    else if (id.equals("CT_VolTopic"))
      return volTopicType;
    else if (id.equals("CT_VolTopicRef"))
      return volTopicRefType;
    else if (id.equals("CT_Workbook"))
      return workbookType;
    else if (id.equals("CT_FileVersion"))
      return fileVersionType;
    else if (id.equals("CT_BookViews"))
      return bookViewsType;
    else if (id.equals("CT_CustomWorkbookViews"))
      return customWorkbookViewsType;
    else if (id.equals("CT_CustomWorkbookView"))
      return customWorkbookViewType;
    else if (id.equals("CT_Sheets"))
      return sheetsType;
    else if (id.equals("CT_Sheet"))
      return sheetType;
    else if (id.equals("CT_SmartTagPr"))
      return smartTagPrType;
    else if (id.equals("CT_SmartTagTypes"))
      return smartTagTypesType;
    else if (id.equals("CT_SmartTagType"))
      return smartTagTypeType;
    else if (id.equals("CT_FileRecoveryPr"))
      return fileRecoveryPrType;
    else if (id.equals("CT_CalcPr"))
      return calcPrType;
    else if (id.equals("CT_DefinedNames"))
      return definedNamesType;
    else if (id.equals("CT_DefinedName"))
      return definedNameType;
    else if (id.equals("CT_ExternalReferences"))
      return externalReferencesType;
    else if (id.equals("CT_ExternalReference"))
      return externalReferenceType;
    else if (id.equals("CT_SheetBackgroundPicture"))
      return sheetBackgroundPictureType;
    else if (id.equals("CT_PivotCaches"))
      return pivotCachesType;
    else if (id.equals("CT_PivotCache"))
      return pivotCacheType;
    else if (id.equals("CT_FileSharing"))
      return fileSharingType;
    else if (id.equals("CT_OleSize"))
      return oleSizeType;
    else if (id.equals("CT_WorkbookProtection"))
      return workbookProtectionType;
    else if (id.equals("CT_WebPublishing"))
      return webPublishingType;
    else if (id.equals("CT_FunctionGroups"))
      return functionGroupsType;
    else if (id.equals("CT_FunctionGroup"))
      return functionGroupType;
    else if (id.equals("CT_WebPublishObjects"))
      return webPublishObjectsType;
    else if (id.equals("CT_WebPublishObject"))
      return webPublishObjectType;
    else if (id.startsWith("CT_"))
      return new ElementContentType(XmlNamespace.openxml_spreadsheet);
    else if (id.startsWith("ST_"))
      return new EnumContentHandler13(this);
    else
      throw new TransformException("The type " + id + " cannot be found");
  }

  /**
   * Returns the element kind in the numbering of getKind.
   */
  @Override
  public int getNameId(String id) throws TransformException {
    // A null id short-circuits to a null kind and so takes the same path as an unknown name,
    // throwing with the message "The element null cannot be found". The string "null" is a key and
    // returns 2039.
    Integer kind = id == null ? null : keywordIds.get(id);
    // Placeholders such as "#117" are not keys and throw here, while lookupCode returns 0 for
    // them. Only two bases come out. Ids above 1611, the last three, get 16000: "Choice" is 1613
    // and gives 17613. All others get 2000: "worksheet" is 325 and gives 2325. The 4000, 8000 and
    // 12000 ranges and bare ids never come from here. getKind gives "from" in the drawing
    // namespace as 4113, while getNameId("from") returns 2113.
    if (kind == null)
      throw new TransformException("The element " + id + " cannot be found");
    else if (kind.intValue() > 1614 - 3)
      return 16000 + kind.intValue();
    else
      return 2000 + kind.intValue();
  }

  /**
   * Chooses the type of a root element from its local name.
   */
  @Override
  public CursorState getTypeViaElement(TransformLookup types, String id) throws TransformException {
    // Takes a bare local name and matches it case-sensitively. "styleSheet" and "MapInfo" must
    // keep their capitals, and a prefixed "x:worksheet" would not match any branch. Null and any
    // unlisted name fall back to a new ElementContentType for the spreadsheet namespace, so this
    // method never throws for a name. A listed name returns the shared field, and two documents
    // with the same root name get the same state object. "headers" maps to revisionHeadersType,
    // and "table" maps to tableType.
    if (id == null)
      return new ElementContentType(XmlNamespace.openxml_spreadsheet);
    else if (id.equals("calcChain"))
      return calcChainType;
    else if (id.equals("comments"))
      return commentsType;
    else if (id.equals("MapInfo"))
      return mapInfoType;
    else if (id.equals("connections"))
      return connectionsType;
    else if (id.equals("pivotCacheDefinition"))
      return pivotCacheDefinitionType;
    else if (id.equals("pivotCacheRecords"))
      return pivotCacheRecordsType;
    else if (id.equals("pivotTableDefinition"))
      return pivotTableDefinitionType;
    else if (id.equals("sst"))
      return sstType;
    else if (id.equals("headers"))
      return revisionHeadersType;
    else if (id.equals("revisions"))
      return revisionsType;
    else if (id.equals("users"))
      return usersType;
    else if (id.equals("worksheet"))
      return worksheetType;
    else if (id.equals("chartsheet"))
      return chartsheetType;
    else if (id.equals("dialogsheet"))
      return dialogsheetType;
    else if (id.equals("metadata"))
      return metadataType;
    else if (id.equals("singleXmlCells"))
      return singleXmlCellsType;
    else if (id.equals("styleSheet"))
      return stylesheetType;
    else if (id.equals("externalLink"))
      return externalLinkType;
    else if (id.equals("table"))
      return tableType;
    else if (id.equals("volTypes"))
      return volTypesType;
    else if (id.equals("workbook"))
      return workbookType;
    else
      return new ElementContentType(XmlNamespace.openxml_spreadsheet);
  }

  /**
   * The same constant that getKind gives the 2000 base and that the fallbacks in getType and
   * getTypeViaElement pass to ElementContentType.
   */
  @Override
  public XmlNamespace getNamespace() {
    return XmlNamespace.openxml_spreadsheet;
  }

}
