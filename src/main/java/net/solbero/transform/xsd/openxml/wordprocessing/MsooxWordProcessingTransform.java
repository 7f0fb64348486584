package net.solbero.transform.xsd.openxml.wordprocessing;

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
 * This class implements the WordprocessingML main namespace. Its root elements include
 * "document" : the main document, "styles" : the style definitions, "comments" : the comments,
 * "numbering", "settings", "fonts", "hdr"/"ftr" : headers and footers, "footnotes"/"endnotes".
 */
public final class MsooxWordProcessingTransform extends XMLTransform implements CursorProducingTransform, StreamConsumingTransform {

  /**
   * Public and writable, so any caller can replace the parent after construction. Its initializer
   * runs before the constructor body. Every handler built below with "this" therefore sees null
   * here while it is being constructed, and the real value arrives only when the constructor body
   * runs.
   */
  public ParentedTransform parentTransform = null;

  /**
   * Holds null until setSource is called. getSink, toSax and getParentStream read it at call time
   * and pass on whatever it holds then, including null.
   */
  private RandomAccessReader source;

  /**
   * Filled once in the static initializer; every id is the index of the same name in
   * keywordNames, running from 1 to 1459.
   */
  static HashMap<String,Integer> keywordIds = new HashMap<String,Integer>();

  /**
   * Element, attribute and enumeration names of the schema; the position is the keyword id that
   * the handlers compare kinds against. Index 0 is a placeholder because id 0 means "not a
   * keyword". The names follow the WordprocessingML main schema in document order (element, attribute
   * and enumeration names, each at its first use); a position whose name is not known holds a
   * name starting with '#', which matches no element.
   */
  public static final String[] keywordNames = {
    "Not an element!",
    "val",
    "characterSet",
    "black",
    "blue",
    "cyan",
    "green",
    "magenta",
    "red",
    "yellow",
    "white",
    "darkBlue",
    "darkCyan",
    "darkGreen",
    "darkMagenta",
    "darkRed",
    "darkYellow",
    "darkGray",
    "lightGray",
    "none",
    "auto",
    "themeColor",
    "themeTint",
    "themeShade",
    "single",
    "words",
    "double",
    "thick",
    "dotted",
    "dottedHeavy",
    "dash",
    "dashedHeavy",
    "dashLong",
    "dashLongHeavy",
    "dotDash",
    "dashDotHeavy",
    "dotDotDash",
    "dashDotDotHeavy",
    "wave",
    "wavyHeavy",
    "wavyDouble",
    "color",
    "blinkBackground",
    "lights",
    "antsBlack",
    "antsRed",
    "shimmer",
    "sparkle",
    "nil",
    "dashed",
    "triple",
    "thinThickSmallGap",
    "thickThinSmallGap",
    "thinThickThinSmallGap",
    "thinThickMediumGap",
    "thickThinMediumGap",
    "thinThickThinMediumGap",
    "thinThickLargeGap",
    "thickThinLargeGap",
    "thinThickThinLargeGap",
    "doubleWave",
    "dashSmallGap",
    "dashDotStroked",
    "threeDEmboss",
    "threeDEngrave",
    "outset",
    "inset",
    "apples",
    "archedScallops",
    "babyPacifier",
    "babyRattle",
    "balloons3Colors",
    "balloonsHotAir",
    "basicBlackDashes",
    "basicBlackDots",
    "basicBlackSquares",
    "basicThinLines",
    "basicWhiteDashes",
    "basicWhiteDots",
    "basicWhiteSquares",
    "basicWideInline",
    "basicWideMidline",
    "basicWideOutline",
    "bats",
    "birds",
    "birdsFlight",
    "cabins",
    "cakeSlice",
    "candyCorn",
    "celticKnotwork",
    "certificateBanner",
    "chainLink",
    "champagneBottle",
    "checkedBarBlack",
    "checkedBarColor",
    "checkered",
    "christmasTree",
    "circlesLines",
    "circlesRectangles",
    "classicalWave",
    "clocks",
    "compass",
    "confetti",
    "confettiGrays",
    "confettiOutline",
    "confettiStreamers",
    "confettiWhite",
    "cornerTriangles",
    "couponCutoutDashes",
    "couponCutoutDots",
    "crazyMaze",
    "creaturesButterfly",
    "creaturesFish",
    "creaturesInsects",
    "creaturesLadyBug",
    "crossStitch",
    "cup",
    "decoArch",
    "decoArchColor",
    "decoBlocks",
    "diamondsGray",
    "doubleD",
    "doubleDiamonds",
    "earth1",
    "earth2",
    "earth3",
    "eclipsingSquares1",
    "eclipsingSquares2",
    "eggsBlack",
    "fans",
    "film",
    "firecrackers",
    "flowersBlockPrint",
    "flowersDaisies",
    "flowersModern1",
    "flowersModern2",
    "flowersPansy",
    "flowersRedRose",
    "flowersRoses",
    "flowersTeacup",
    "flowersTiny",
    "gems",
    "gingerbreadMan",
    "gradient",
    "handmade1",
    "handmade2",
    "heartBalloon",
    "heartGray",
    "hearts",
    "heebieJeebies",
    "holly",
    "houseFunky",
    "hypnotic",
    "iceCreamCones",
    "lightBulb",
    "lightning1",
    "lightning2",
    "mapPins",
    "mapleLeaf",
    "mapleMuffins",
    "marquee",
    "marqueeToothed",
    "moons",
    "mosaic",
    "musicNotes",
    "northwest",
    "ovals",
    "packages",
    "palmsBlack",
    "palmsColor",
    "paperClips",
    "papyrus",
    "partyFavor",
    "partyGlass",
    "pencils",
    "people",
    "peopleWaving",
    "peopleHats",
    "poinsettias",
    "postageStamp",
    "pumpkin1",
    "pushPinNote2",
    "pushPinNote1",
    "pyramids",
    "pyramidsAbove",
    "quadrants",
    "rings",
    "safari",
    "sawtooth",
    "sawtoothGray",
    "scaredCat",
    "seattle",
    "shadowedSquares",
    "sharksTeeth",
    "shorebirdTracks",
    "skyrocket",
    "snowflakeFancy",
    "snowflakes",
    "sombrero",
    "southwest",
    "stars",
    "starsTop",
    "stars3d",
    "starsBlack",
    "starsShadowed",
    "sun",
    "swirligig",
    "tornPaper",
    "tornPaperBlack",
    "trees",
    "triangleParty",
    "triangles",
    "triangle1",
    "triangle2",
    "triangleCircle1",
    "triangleCircle2",
    "shapes1",
    "shapes2",
    "twistedLines1",
    "twistedLines2",
    "vine",
    "waveline",
    "weavingAngles",
    "weavingBraid",
    "weavingRibbon",
    "weavingStrips",
    "whiteFlowers",
    "woodwork",
    "xIllusions",
    "zanyTriangles",
    "zigZag",
    "zigZagStitch",
    "custom",
    "sz",
    "space",
    "shadow",
    "frame",
    "clear",
    "solid",
    "horzStripe",
    "vertStripe",
    "reverseDiagStripe",
    "diagStripe",
    "horzCross",
    "diagCross",
    "thinHorzStripe",
    "thinVertStripe",
    "thinReverseDiagStripe",
    "thinDiagStripe",
    "thinHorzCross",
    "thinDiagCross",
    "pct5",
    "pct10",
    "pct12",
    "pct15",
    "pct20",
    "pct25",
    "pct30",
    "pct35",
    "pct37",
    "pct40",
    "pct45",
    "pct50",
    "pct55",
    "pct60",
    "pct62",
    "pct65",
    "pct70",
    "pct75",
    "pct80",
    "pct85",
    "pct87",
    "pct90",
    "pct95",
    "fill",
    "themeFill",
    "themeFillTint",
    "themeFillShade",
    "id",
    "dot",
    "comma",
    "circle",
    "underDot",
    "eastAsia",
    "bidi",
    "round",
    "square",
    "angle",
    "curly",
    "combine",
    "combineBrackets",
    "vert",
    "vertCompress",
    "exact",
    "atLeast",
    "notBeside",
    "around",
    "tight",
    "through",
    "text",
    "margin",
    "page",
    "drop",
    "dropCap",
    "lines",
    "w",
    "h",
    "vSpace",
    "hSpace",
    "wrap",
    "hAnchor",
    "vAnchor",
    "x",
    "xAlign",
    "y",
    "yAlign",
    "hRule",
    "anchorLock",
    "start",
    "center",
    "end",
    "decimal",
    "bar",
    "num",
    "left",
    "right",
    "hyphen",
    "underscore",
    "heavy",
    "middleDot",
    "leader",
    "pos",
    "before",
    "beforeLines",
    "beforeAutospacing",
    "after",
    "afterLines",
    "afterAutospacing",
    "line",
    "lineRule",
    "startChars",
    "endChars",
    "leftChars",
    "rightChars",
    "hanging",
    "hangingChars",
    "firstLine",
    "firstLineChars",
    "both",
    "mediumKashida",
    "distribute",
    "numTab",
    "highKashida",
    "lowKashida",
    "thaiDistribute",
    "print",
    "outline",
    "masterPages",
    "normal",
    "web",
    "fullPage",
    "bestFit",
    "textFit",
    "percent",
    "lang",
    "vendorID",
    "dllVersion",
    "nlCheck",
    "checkStyle",
    "appName",
    "clean",
    "dirty",
    "spelling",
    "grammar",
    "readOnly",
    "comments",
    "trackedChanges",
    "forms",
    "algorithmName",
    "hashValue",
    "saltValue",
    "spinCount",
    "cryptProviderType",
    "cryptAlgorithmClass",
    "cryptAlgorithmType",
    "cryptAlgorithmSid",
    "cryptSpinCount",
    "cryptProvider",
    "algIdExt",
    "algIdExtSource",
    "cryptProviderTypeExt",
    "cryptProviderTypeExtSource",
    "hash",
    "salt",
    "edit",
    "formatting",
    "enforcement",
    "catalog",
    "envelopes",
    "mailingLabels",
    "formLetters",
    "email",
    "fax",
    "newDocument",
    "printer",
    "null",
    "dbColumn",
    "markup",
    "insDel",
    "inkAnnotations",
    "tb",
    "rl",
    "lr",
    "tbV",
    "rlV",
    "lrV",
    "btLr",
    "lrTb",
    "lrTbV",
    "tbLrV",
    "tbRl",
    "tbRlV",
    "top",
    "baseline",
    "bottom",
    "next",
    "prev",
    "cont",
    "rest",
    "author",
    "date",
    "vMerge",
    "vMergeOrig",
    "displacedByCustomXml",
    "colFirst",
    "colLast",
    "name",
    "customXml",
    "sdt",
    "p",
    "tbl",
    "proofErr",
    "permStart",
    "permEnd",
    "bookmarkStart",
    "bookmarkEnd",
    "moveFromRangeStart",
    "moveFromRangeEnd",
    "moveToRangeStart",
    "moveToRangeEnd",
    "commentRangeStart",
    "commentRangeEnd",
    "customXmlInsRangeStart",
    "customXmlInsRangeEnd",
    "customXmlDelRangeStart",
    "customXmlDelRangeEnd",
    "customXmlMoveFromRangeStart",
    "customXmlMoveFromRangeEnd",
    "customXmlMoveToRangeStart",
    "customXmlMoveToRangeEnd",
    "ins",
    "del",
    "moveFrom",
    "moveTo",
    "oMathPara",
    "oMath",
    "altChunk",
    "initials",
    "original",
    "tblPrEx",
    "tcPr",
    "trPr",
    "tblGrid",
    "tblPr",
    "sectPr",
    "pPr",
    "rPr",
    "smartTag",
    "dir",
    "bdo",
    "r",
    "#481",
    "#482",
    "cellIns",
    "cellDel",
    "cellMerge",
    "#486",
    "#487",
    "#488",
    "#489",
    "#490",
    "#491",
    "#492",
    "#493",
    "#494",
    "#495",
    "#496",
    "#497",
    "#498",
    "#499",
    "#500",
    "#501",
    "ilvl",
    "numId",
    "numberingChange",
    "between",
    "tab",
    "allLines",
    "firstAndLastLine",
    "firstLineOnly",
    "lastLineOnly",
    "pStyle",
    "keepNext",
    "keepLines",
    "pageBreakBefore",
    "framePr",
    "widowControl",
    "numPr",
    "suppressLineNumbers",
    "pBdr",
    "shd",
    "tabs",
    "suppressAutoHyphens",
    "kinsoku",
    "wordWrap",
    "overflowPunct",
    "topLinePunct",
    "autoSpaceDE",
    "autoSpaceDN",
    "adjustRightInd",
    "snapToGrid",
    "spacing",
    "ind",
    "contextualSpacing",
    "mirrorIndents",
    "suppressOverlap",
    "jc",
    "textDirection",
    "textAlignment",
    "textboxTightWrap",
    "outlineLvl",
    "divId",
    "cnfStyle",
    "shapeid",
    "pPrChange",
    "#545",
    "drawing",
    "control",
    "objectLink",
    "objectEmbed",
    "movie",
    "dxaOrig",
    "dyaOrig",
    "drawAspect",
    "progId",
    "shapeId",
    "fieldCodes",
    "content",
    "icon",
    "updateMode",
    "lockedField",
    "always",
    "onCall",
    "anchor",
    "inline",
    "fldData",
    "fldSimple",
    "hyperlink",
    "subDoc",
    "instr",
    "fldLock",
    "begin",
    "separate",
    "autoText",
    "regular",
    "number",
    "currentTime",
    "currentDate",
    "calculated",
    "ffData",
    "fldCharType",
    "tgtFrame",
    "tooltip",
    "docLocation",
    "history",
    "label",
    "tabIndex",
    "enabled",
    "calcOnExit",
    "entryMacro",
    "exitMacro",
    "helpText",
    "statusText",
    "checkBox",
    "ddList",
    "textInput",
    "type",
    "size",
    "sizeAuto",
    "default",
    "checked",
    "result",
    "listEntry",
    "maxLength",
    "format",
    "nextPage",
    "nextColumn",
    "continuous",
    "evenPage",
    "oddPage",
    "first",
    "other",
    "upperRoman",
    "lowerRoman",
    "upperLetter",
    "lowerLetter",
    "ordinal",
    "cardinalText",
    "ordinalText",
    "hex",
    "chicago",
    "ideographDigital",
    "japaneseCounting",
    "aiueo",
    "iroha",
    "decimalFullWidth",
    "decimalHalfWidth",
    "japaneseLegal",
    "japaneseDigitalTenThousand",
    "decimalEnclosedCircle",
    "decimalFullWidth2",
    "aiueoFullWidth",
    "irohaFullWidth",
    "decimalZero",
    "bullet",
    "ganada",
    "chosung",
    "decimalEnclosedFullstop",
    "decimalEnclosedParen",
    "decimalEnclosedCircleChinese",
    "ideographEnclosedCircle",
    "ideographTraditional",
    "ideographZodiac",
    "ideographZodiacTraditional",
    "taiwaneseCounting",
    "ideographLegalTraditional",
    "taiwaneseCountingThousand",
    "taiwaneseDigital",
    "chineseCounting",
    "chineseLegalSimplified",
    "chineseCountingThousand",
    "koreanDigital",
    "koreanCounting",
    "koreanLegal",
    "koreanDigital2",
    "vietnameseCounting",
    "russianLower",
    "russianUpper",
    "numberInDash",
    "hebrew1",
    "hebrew2",
    "arabicAlpha",
    "arabicAbjad",
    "hindiVowels",
    "hindiConsonants",
    "hindiNumbers",
    "hindiCounting",
    "thaiLetters",
    "thaiNumbers",
    "thaiCounting",
    "bahtText",
    "dollarText",
    "portrait",
    "landscape",
    "orient",
    "code",
    "header",
    "footer",
    "gutter",
    "front",
    "back",
    "allPages",
    "firstPage",
    "notFirstPage",
    "zOrder",
    "display",
    "offsetFrom",
    "bottomLeft",
    "bottomRight",
    "topLeft",
    "topRight",
    "period",
    "colon",
    "emDash",
    "enDash",
    "newPage",
    "newSection",
    "countBy",
    "distance",
    "restart",
    "fmt",
    "chapStyle",
    "chapSep",
    "col",
    "equalWidth",
    "sep",
    "linesAndChars",
    "snapToChars",
    "linePitch",
    "charSpace",
    "even",
    "separator",
    "continuationSeparator",
    "continuationNotice",
    "headerReference",
    "footerReference",
    "footnotePr",
    "endnotePr",
    "pgSz",
    "pgMar",
    "paperSrc",
    "pgBorders",
    "lnNumType",
    "pgNumType",
    "cols",
    "formProt",
    "vAlign",
    "noEndnote",
    "titlePg",
    "rtlGutter",
    "docGrid",
    "printerSettings",
    "rsidRPr",
    "rsidDel",
    "rsidR",
    "rsidSect",
    "sectPrChange",
    "column",
    "textWrapping",
    "all",
    "indent",
    "alignment",
    "relativeTo",
    "font",
    "char",
    "spellStart",
    "spellEnd",
    "gramStart",
    "gramEnd",
    "everyone",
    "administrators",
    "contributors",
    "editors",
    "owners",
    "current",
    "edGrp",
    "ed",
    "br",
    "t",
    "contentPart",
    "delText",
    "instrText",
    "delInstrText",
    "noBreakHyphen",
    "softHyphen",
    "dayShort",
    "monthShort",
    "yearShort",
    "dayLong",
    "monthLong",
    "yearLong",
    "annotationRef",
    "footnoteRef",
    "endnoteRef",
    "sym",
    "pgNum",
    "cr",
    "object",
    "pict",
    "fldChar",
    "ruby",
    "footnoteReference",
    "endnoteReference",
    "commentReference",
    "ptab",
    "lastRenderedPageBreak",
    "cs",
    "majorEastAsia",
    "majorBidi",
    "majorAscii",
    "majorHAnsi",
    "minorEastAsia",
    "minorBidi",
    "minorAscii",
    "minorHAnsi",
    "hint",
    "ascii",
    "hAnsi",
    "asciiTheme",
    "hAnsiTheme",
    "eastAsiaTheme",
    "cstheme",
    "rStyle",
    "rFonts",
    "b",
    "bCs",
    "i",
    "iCs",
    "caps",
    "smallCaps",
    "strike",
    "dstrike",
    "emboss",
    "imprint",
    "noProof",
    "vanish",
    "webHidden",
    "kern",
    "position",
    "szCs",
    "#820",
    "highlight",
    "u",
    "effect",
    "bdr",
    "fitText",
    "vertAlign",
    "rtl",
    "em",
    "eastAsianLayout",
    "specVanish",
    "rPrChange",
    "altChunkPr",
    "matchSrc",
    "distributeLetter",
    "distributeSpace",
    "rightVertical",
    "rubyAlign",
    "hps",
    "hpsRaise",
    "hpsBaseText",
    "lid",
    "rubyPr",
    "rt",
    "rubyBase",
    "sdtLocked",
    "contentLocked",
    "unlocked",
    "sdtContentLocked",
    "displayText",
    "value",
    "dateTime",
    "dateFormat",
    "storeMappedDataAs",
    "calendar",
    "fullDate",
    "listItem",
    "lastValue",
    "docPartGallery",
    "docPartCategory",
    "docPartUnique",
    "docPart",
    "multiLine",
    "prefixMappings",
    "xpath",
    "storeItemID",
    "alias",
    "lock",
    "placeholder",
    "temporary",
    "dataBinding",
    "showingPlcHdr",
    "tag",
    "checkbox",
    "entityPicker",
    "repeatingSection",
    "repeatingSectionItem",
    "appearance",
    "webExtensionLinked",
    "webExtensionCreated",
    "equation",
    "comboBox",
    "docPartObj",
    "docPartList",
    "dropDownList",
    "picture",
    "richText",
    "citation",
    "group",
    "bibliography",
    "#890",
    "tr",
    "tc",
    "sdtPr",
    "sdtEndPr",
    "sdtContent",
    "uri",
    "customXmlPr",
    "element",
    "smartTagPr",
    "attr",
    "rsidP",
    "rsidRDefault",
    "pct",
    "dxa",
    "gridCol",
    "tblGridChange",
    "insideH",
    "insideV",
    "tl2br",
    "tr2bl",
    "continue",
    "tcW",
    "gridSpan",
    "hMerge",
    "tcBorders",
    "noWrap",
    "tcMar",
    "tcFitText",
    "hideMark",
    "headers",
    "tcPrChange",
    "firstRow",
    "lastRow",
    "firstColumn",
    "lastColumn",
    "oddVBand",
    "evenVBand",
    "oddHBand",
    "evenHBand",
    "firstRowFirstColumn",
    "firstRowLastColumn",
    "lastRowFirstColumn",
    "lastRowLastColumn",
    "gridBefore",
    "gridAfter",
    "wBefore",
    "wAfter",
    "cantSplit",
    "trHeight",
    "tblHeader",
    "tblCellSpacing",
    "hidden",
    "trPrChange",
    "rsidTr",
    "fixed",
    "autofit",
    "never",
    "overlap",
    "leftFromText",
    "rightFromText",
    "topFromText",
    "bottomFromText",
    "vertAnchor",
    "horzAnchor",
    "tblpXSpec",
    "tblpX",
    "tblpYSpec",
    "tblpY",
    "tblStyle",
    "tblpPr",
    "tblOverlap",
    "bidiVisual",
    "tblStyleRowBandSize",
    "tblStyleColBandSize",
    "tblW",
    "tblInd",
    "tblBorders",
    "tblLayout",
    "tblCellMar",
    "tblLook",
    "tblCaption",
    "tblDescription",
    "tblPrChange",
    "tblPrExChange",
    "noHBand",
    "noVBand",
    "pageBottom",
    "beneathText",
    "sectEnd",
    "docEnd",
    "eachSect",
    "eachPage",
    "customMarkFollows",
    "numStart",
    "numRestart",
    "numFmt",
    "footnote",
    "endnote",
    "active",
    "uniqueTag",
    "recipientData",
    "recipients",
    "mappedName",
    "dynamicAddress",
    "database",
    "addressBook",
    "document1",
    "document2",
    "native",
    "legacy",
    "master",
    "udl",
    "table",
    "src",
    "colDelim",
    "fHdr",
    "fieldMapData",
    "mainDocumentType",
    "linkToQuery",
    "dataType",
    "connectString",
    "query",
    "dataSource",
    "headerSource",
    "doNotSuppressBlankLines",
    "destination",
    "addressFieldName",
    "mailSubject",
    "mailAsAttachment",
    "viewMergedData",
    "activeRecord",
    "checkErrors",
    "odso",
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
    "useSingleBorderforContiguousCells",
    "wpJustification",
    "noTabHangInd",
    "noLeading",
    "spaceForUL",
    "noColumnBalance",
    "balanceSingleByteDoubleByteWidth",
    "noExtraLineSpacing",
    "doNotLeaveBackslashAlone",
    "ulTrailSpace",
    "doNotExpandShiftReturn",
    "spacingInWholePoints",
    "lineWrapLikeWord6",
    "printBodyTextBeforeHeader",
    "printColBlack",
    "wpSpaceWidth",
    "showBreaksInFrames",
    "subFontBySize",
    "suppressBottomSpacing",
    "suppressTopSpacing",
    "suppressSpacingAtTopOfPage",
    "suppressTopSpacingWP",
    "suppressSpBfAfterPgBrk",
    "swapBordersFacingPages",
    "convMailMergeEsc",
    "truncateFontHeightsLikeWP6",
    "mwSmallCaps",
    "usePrinterMetrics",
    "doNotSuppressParagraphBorders",
    "wrapTrailSpaces",
    "footnoteLayoutLikeWW8",
    "shapeLayoutLikeWW8",
    "alignTablesRowByRow",
    "forgetLastTabAlignment",
    "adjustLineHeightInTable",
    "autoSpaceLikeWord95",
    "noSpaceRaiseLower",
    "doNotUseHTMLParagraphAutoSpacing",
    "layoutRawTableWidth",
    "layoutTableRowsApart",
    "useWord97LineBreakRules",
    "doNotBreakWrappedTables",
    "doNotSnapToGridInCell",
    "selectFldWithFirstOrLastChar",
    "applyBreakingRules",
    "doNotWrapTextWithPunct",
    "doNotUseEastAsianBreakRules",
    "useWord2002TableStyleRules",
    "growAutofit",
    "useFELayout",
    "useNormalStyleForList",
    "doNotUseIndentAsNumberingTabStop",
    "useAltKinsokuLineBreakRules",
    "allowSpaceOfSameStyleInTable",
    "doNotSuppressIndentation",
    "doNotAutofitConstrainedTables",
    "autofitToFirstFixedWidthCell",
    "underlineTabInNumList",
    "displayHangulFixedWidth",
    "splitPgBreakAndParaMark",
    "doNotVertAlignCellWithSp",
    "doNotBreakConstrainedForcedTable",
    "doNotVertAlignInTxbx",
    "useAnsiKerningPairs",
    "cachedColBalance",
    "compatSetting",
    "docVar",
    "rsidRoot",
    "rsid",
    "doNotCompress",
    "compressPunctuation",
    "compressPunctuationAndJapaneseKana",
    "solutionID",
    "rPrDefault",
    "pPrDefault",
    "dark1",
    "light1",
    "dark2",
    "light2",
    "accent1",
    "accent2",
    "accent3",
    "accent4",
    "accent5",
    "accent6",
    "followedHyperlink",
    "bg1",
    "t1",
    "bg2",
    "t2",
    "actualPg",
    "fontSz",
    "recommended",
    "writeProtection",
    "view",
    "zoom",
    "removePersonalInformation",
    "removeDateAndTime",
    "doNotDisplayPageBoundaries",
    "displayBackgroundShape",
    "printPostScriptOverText",
    "printFractionalCharacterWidth",
    "printFormsData",
    "embedTrueTypeFonts",
    "embedSystemFonts",
    "saveSubsetFonts",
    "saveFormsData",
    "mirrorMargins",
    "alignBordersAndEdges",
    "bordersDoNotSurroundHeader",
    "bordersDoNotSurroundFooter",
    "gutterAtTop",
    "hideSpellingErrors",
    "hideGrammaticalErrors",
    "activeWritingStyle",
    "proofState",
    "formsDesign",
    "attachedTemplate",
    "linkStyles",
    "stylePaneFormatFilter",
    "stylePaneSortMethod",
    "documentType",
    "mailMerge",
    "revisionView",
    "trackRevisions",
    "doNotTrackMoves",
    "doNotTrackFormatting",
    "documentProtection",
    "autoFormatOverride",
    "styleLockTheme",
    "styleLockQFSet",
    "defaultTabStop",
    "autoHyphenation",
    "consecutiveHyphenLimit",
    "hyphenationZone",
    "doNotHyphenateCaps",
    "showEnvelope",
    "summaryLength",
    "clickAndTypeStyle",
    "defaultTableStyle",
    "evenAndOddHeaders",
    "bookFoldRevPrinting",
    "bookFoldPrinting",
    "bookFoldPrintingSheets",
    "drawingGridHorizontalSpacing",
    "drawingGridVerticalSpacing",
    "displayHorizontalDrawingGridEvery",
    "displayVerticalDrawingGridEvery",
    "doNotUseMarginsForDrawingGridOrigin",
    "drawingGridHorizontalOrigin",
    "drawingGridVerticalOrigin",
    "doNotShadeFormData",
    "noPunctuationKerning",
    "characterSpacingControl",
    "printTwoOnOne",
    "strictFirstAndLastChars",
    "noLineBreaksAfter",
    "noLineBreaksBefore",
    "savePreviewPicture",
    "doNotValidateAgainstSchema",
    "saveInvalidXml",
    "ignoreMixedContent",
    "alwaysShowPlaceholderText",
    "doNotDemarcateInvalidXml",
    "saveXmlDataOnly",
    "useXSLTWhenSaving",
    "saveThroughXslt",
    "showXMLTags",
    "alwaysMergeEmptyNamespace",
    "updateFields",
    "hdrShapeDefaults",
    "compat",
    "docVars",
    "rsids",
    "mathPr",
    "uiCompat97To2003",
    "attachedSchema",
    "themeFontLang",
    "clrSchemeMapping",
    "doNotIncludeSubdocsInStats",
    "doNotAutoCompressPictures",
    "forceUpgrade",
    "captions",
    "readModeInkLockDown",
    "smartTagType",
    "schemaLibrary",
    "shapeDefaults",
    "doNotEmbedSmartTags",
    "decimalSymbol",
    "listSeparator",
    "docId",
    "chartTrackingRefBased",
    "#1227",
    "#1228",
    "latentStyles",
    "stylesInUse",
    "headingStyles",
    "numberingStyles",
    "tableStyles",
    "directFormattingOnRuns",
    "directFormattingOnParagraphs",
    "directFormattingOnNumbering",
    "directFormattingOnTables",
    "clearFormatting",
    "top3HeadingStyles",
    "visibleStyles",
    "alternateStyleNames",
    "priority",
    "basedOn",
    "0000",
    "0001",
    "0002",
    "0003",
    "0004",
    "0005",
    "frameset",
    "divs",
    "encoding",
    "optimizeForBrowser",
    "relyOnVML",
    "allowPNG",
    "doNotRelyOnCSS",
    "doNotSaveAsSingleFile",
    "doNotOrganizeInFolder",
    "doNotUseLongFileNames",
    "pixelsPerInch",
    "targetScreenSz",
    "saveSmartTagsAsXml",
    "on",
    "off",
    "target",
    "title",
    "longDesc",
    "sourceFileName",
    "marW",
    "marH",
    "scrollbar",
    "noResizeAllowed",
    "linkedToFile",
    "rows",
    "noBorder",
    "flatBorders",
    "framesetSplitbar",
    "frameLayout",
    "numPicBulletId",
    "nothing",
    "legacySpace",
    "legacyIndent",
    "lvlRestart",
    "isLgl",
    "suff",
    "lvlText",
    "lvlPicBulletId",
    "lvlJc",
    "tplc",
    "tentative",
    "singleLevel",
    "multilevel",
    "hybridMultilevel",
    "nsid",
    "multiLevelType",
    "tmpl",
    "styleLink",
    "numStyleLink",
    "lvl",
    "abstractNumId",
    "startOverride",
    "lvlOverride",
    "numPicBullet",
    "abstractNum",
    "numIdMacAtCleanup",
    "wholeTable",
    "firstCol",
    "lastCol",
    "band1Vert",
    "band2Vert",
    "band1Horz",
    "band2Horz",
    "neCell",
    "nwCell",
    "seCell",
    "swCell",
    "paragraph",
    "character",
    "numbering",
    "aliases",
    "link",
    "autoRedefine",
    "uiPriority",
    "semiHidden",
    "unhideWhenUsed",
    "qFormat",
    "locked",
    "personal",
    "personalCompose",
    "personalReply",
    "tblStylePr",
    "styleId",
    "customStyle",
    "lsdException",
    "defLockedState",
    "defUIPriority",
    "defSemiHidden",
    "defUnhideWhenUsed",
    "defQFormat",
    "count",
    "docDefaults",
    "style",
    "decorative",
    "modern",
    "roman",
    "script",
    "swiss",
    "variable",
    "usb0",
    "usb1",
    "usb2",
    "usb3",
    "csb0",
    "csb1",
    "fontKey",
    "subsetted",
    "altName",
    "panose1",
    "charset",
    "family",
    "notTrueType",
    "pitch",
    "sig",
    "embedRegular",
    "embedBold",
    "embedItalic",
    "embedBoldItalic",
    "blockQuote",
    "bodyDiv",
    "marLeft",
    "marRight",
    "marTop",
    "marBottom",
    "divBdr",
    "divsChild",
    "div",
    "txbxContent",
    "comment",
    "footnotes",
    "endnotes",
    "hdr",
    "ftr",
    "namespaceuri",
    "url",
    "background1",
    "text1",
    "background2",
    "text2",
    "pg",
    "behavior",
    "autoExp",
    "toolbar",
    "speller",
    "formFld",
    "bbPlcHdr",
    "any",
    "docParts",
    "coverPg",
    "eq",
    "ftrs",
    "hdrs",
    "tbls",
    "watermarks",
    "autoTxt",
    "txtBox",
    "pgNumT",
    "pgNumB",
    "pgNumMargins",
    "tblOfContents",
    "bib",
    "custQuickParts",
    "custCoverPg",
    "custEq",
    "custFtrs",
    "custHdrs",
    "custPgNum",
    "custTbls",
    "custWatermarks",
    "custAutoTxt",
    "custTxtBox",
    "custPgNumT",
    "custPgNumB",
    "custPgNumMargins",
    "custTblOfContents",
    "custBib",
    "custom1",
    "custom2",
    "custom3",
    "custom4",
    "custom5",
    "gallery",
    "decorated",
    "category",
    "types",
    "behaviors",
    "description",
    "guid",
    "docPartPr",
    "docPartBody",
    "settings",
    "webSettings",
    "fonts",
    "styles",
    "above",
    "below",
    "chapNum",
    "heading",
    "noLabel",
    "caption",
    "autoCaption",
    "autoCaptions",
    "background",
    "body",
    "conformance",
    "document",
    "glossaryDocument",
    "AlternateContent",
    "Choice",
    "Fallback",
    ""
  };

  static {
    // Each put must use the position of the same name in keywordNames. getKind and getNameId
    // return these numbers, and the handlers compare kinds against them, so a shifted id silently
    // retargets every comparison that uses it. Java runs static initializers in source order, so
    // keywordIds is already an empty HashMap when this block starts, and the block has to stay
    // below that declaration. HashMap keys are exact and case-sensitive. A second put of a name
    // already present would replace the earlier id without any error, so every name here appears
    // once. Example: "val" has id 1, so w:val gets kind 2001 from getKind.
    keywordIds.put("val", 1);
    keywordIds.put("characterSet", 2);
    keywordIds.put("black", 3);
    keywordIds.put("blue", 4);
    keywordIds.put("cyan", 5);
    keywordIds.put("green", 6);
    keywordIds.put("magenta", 7);
    keywordIds.put("red", 8);
    keywordIds.put("yellow", 9);
    keywordIds.put("white", 10);
    keywordIds.put("darkBlue", 11);
    keywordIds.put("darkCyan", 12);
    keywordIds.put("darkGreen", 13);
    keywordIds.put("darkMagenta", 14);
    keywordIds.put("darkRed", 15);
    keywordIds.put("darkYellow", 16);
    keywordIds.put("darkGray", 17);
    keywordIds.put("lightGray", 18);
    keywordIds.put("none", 19);
    keywordIds.put("auto", 20);
    keywordIds.put("themeColor", 21);
    keywordIds.put("themeTint", 22);
    keywordIds.put("themeShade", 23);
    keywordIds.put("single", 24);
    keywordIds.put("words", 25);
    keywordIds.put("double", 26);
    keywordIds.put("thick", 27);
    keywordIds.put("dotted", 28);
    keywordIds.put("dottedHeavy", 29);
    keywordIds.put("dash", 30);
    keywordIds.put("dashedHeavy", 31);
    keywordIds.put("dashLong", 32);
    keywordIds.put("dashLongHeavy", 33);
    keywordIds.put("dotDash", 34);
    keywordIds.put("dashDotHeavy", 35);
    keywordIds.put("dotDotDash", 36);
    keywordIds.put("dashDotDotHeavy", 37);
    keywordIds.put("wave", 38);
    keywordIds.put("wavyHeavy", 39);
    keywordIds.put("wavyDouble", 40);
    keywordIds.put("color", 41);
    keywordIds.put("blinkBackground", 42);
    keywordIds.put("lights", 43);
    keywordIds.put("antsBlack", 44);
    keywordIds.put("antsRed", 45);
    keywordIds.put("shimmer", 46);
    keywordIds.put("sparkle", 47);
    keywordIds.put("nil", 48);
    keywordIds.put("dashed", 49);
    keywordIds.put("triple", 50);
    keywordIds.put("thinThickSmallGap", 51);
    keywordIds.put("thickThinSmallGap", 52);
    keywordIds.put("thinThickThinSmallGap", 53);
    keywordIds.put("thinThickMediumGap", 54);
    keywordIds.put("thickThinMediumGap", 55);
    keywordIds.put("thinThickThinMediumGap", 56);
    keywordIds.put("thinThickLargeGap", 57);
    keywordIds.put("thickThinLargeGap", 58);
    keywordIds.put("thinThickThinLargeGap", 59);
    keywordIds.put("doubleWave", 60);
    keywordIds.put("dashSmallGap", 61);
    keywordIds.put("dashDotStroked", 62);
    keywordIds.put("threeDEmboss", 63);
    keywordIds.put("threeDEngrave", 64);
    keywordIds.put("outset", 65);
    keywordIds.put("inset", 66);
    keywordIds.put("apples", 67);
    keywordIds.put("archedScallops", 68);
    keywordIds.put("babyPacifier", 69);
    keywordIds.put("babyRattle", 70);
    keywordIds.put("balloons3Colors", 71);
    keywordIds.put("balloonsHotAir", 72);
    keywordIds.put("basicBlackDashes", 73);
    keywordIds.put("basicBlackDots", 74);
    keywordIds.put("basicBlackSquares", 75);
    keywordIds.put("basicThinLines", 76);
    keywordIds.put("basicWhiteDashes", 77);
    keywordIds.put("basicWhiteDots", 78);
    keywordIds.put("basicWhiteSquares", 79);
    keywordIds.put("basicWideInline", 80);
    keywordIds.put("basicWideMidline", 81);
    keywordIds.put("basicWideOutline", 82);
    keywordIds.put("bats", 83);
    keywordIds.put("birds", 84);
    keywordIds.put("birdsFlight", 85);
    keywordIds.put("cabins", 86);
    keywordIds.put("cakeSlice", 87);
    keywordIds.put("candyCorn", 88);
    keywordIds.put("celticKnotwork", 89);
    keywordIds.put("certificateBanner", 90);
    keywordIds.put("chainLink", 91);
    keywordIds.put("champagneBottle", 92);
    keywordIds.put("checkedBarBlack", 93);
    keywordIds.put("checkedBarColor", 94);
    keywordIds.put("checkered", 95);
    keywordIds.put("christmasTree", 96);
    keywordIds.put("circlesLines", 97);
    keywordIds.put("circlesRectangles", 98);
    keywordIds.put("classicalWave", 99);
    keywordIds.put("clocks", 100);
    keywordIds.put("compass", 101);
    keywordIds.put("confetti", 102);
    keywordIds.put("confettiGrays", 103);
    keywordIds.put("confettiOutline", 104);
    keywordIds.put("confettiStreamers", 105);
    keywordIds.put("confettiWhite", 106);
    keywordIds.put("cornerTriangles", 107);
    keywordIds.put("couponCutoutDashes", 108);
    keywordIds.put("couponCutoutDots", 109);
    keywordIds.put("crazyMaze", 110);
    keywordIds.put("creaturesButterfly", 111);
    keywordIds.put("creaturesFish", 112);
    keywordIds.put("creaturesInsects", 113);
    keywordIds.put("creaturesLadyBug", 114);
    keywordIds.put("crossStitch", 115);
    keywordIds.put("cup", 116);
    keywordIds.put("decoArch", 117);
    keywordIds.put("decoArchColor", 118);
    keywordIds.put("decoBlocks", 119);
    keywordIds.put("diamondsGray", 120);
    keywordIds.put("doubleD", 121);
    keywordIds.put("doubleDiamonds", 122);
    keywordIds.put("earth1", 123);
    keywordIds.put("earth2", 124);
    keywordIds.put("earth3", 125);
    keywordIds.put("eclipsingSquares1", 126);
    keywordIds.put("eclipsingSquares2", 127);
    keywordIds.put("eggsBlack", 128);
    keywordIds.put("fans", 129);
    keywordIds.put("film", 130);
    keywordIds.put("firecrackers", 131);
    keywordIds.put("flowersBlockPrint", 132);
    keywordIds.put("flowersDaisies", 133);
    keywordIds.put("flowersModern1", 134);
    keywordIds.put("flowersModern2", 135);
    keywordIds.put("flowersPansy", 136);
    keywordIds.put("flowersRedRose", 137);
    keywordIds.put("flowersRoses", 138);
    keywordIds.put("flowersTeacup", 139);
    keywordIds.put("flowersTiny", 140);
    keywordIds.put("gems", 141);
    keywordIds.put("gingerbreadMan", 142);
    keywordIds.put("gradient", 143);
    keywordIds.put("handmade1", 144);
    keywordIds.put("handmade2", 145);
    keywordIds.put("heartBalloon", 146);
    keywordIds.put("heartGray", 147);
    keywordIds.put("hearts", 148);
    keywordIds.put("heebieJeebies", 149);
    keywordIds.put("holly", 150);
    keywordIds.put("houseFunky", 151);
    keywordIds.put("hypnotic", 152);
    keywordIds.put("iceCreamCones", 153);
    keywordIds.put("lightBulb", 154);
    keywordIds.put("lightning1", 155);
    keywordIds.put("lightning2", 156);
    keywordIds.put("mapPins", 157);
    keywordIds.put("mapleLeaf", 158);
    keywordIds.put("mapleMuffins", 159);
    keywordIds.put("marquee", 160);
    keywordIds.put("marqueeToothed", 161);
    keywordIds.put("moons", 162);
    keywordIds.put("mosaic", 163);
    keywordIds.put("musicNotes", 164);
    keywordIds.put("northwest", 165);
    keywordIds.put("ovals", 166);
    keywordIds.put("packages", 167);
    keywordIds.put("palmsBlack", 168);
    keywordIds.put("palmsColor", 169);
    keywordIds.put("paperClips", 170);
    keywordIds.put("papyrus", 171);
    keywordIds.put("partyFavor", 172);
    keywordIds.put("partyGlass", 173);
    keywordIds.put("pencils", 174);
    keywordIds.put("people", 175);
    keywordIds.put("peopleWaving", 176);
    keywordIds.put("peopleHats", 177);
    keywordIds.put("poinsettias", 178);
    keywordIds.put("postageStamp", 179);
    keywordIds.put("pumpkin1", 180);
    keywordIds.put("pushPinNote2", 181);
    keywordIds.put("pushPinNote1", 182);
    keywordIds.put("pyramids", 183);
    keywordIds.put("pyramidsAbove", 184);
    keywordIds.put("quadrants", 185);
    keywordIds.put("rings", 186);
    keywordIds.put("safari", 187);
    keywordIds.put("sawtooth", 188);
    keywordIds.put("sawtoothGray", 189);
    keywordIds.put("scaredCat", 190);
    keywordIds.put("seattle", 191);
    keywordIds.put("shadowedSquares", 192);
    keywordIds.put("sharksTeeth", 193);
    keywordIds.put("shorebirdTracks", 194);
    keywordIds.put("skyrocket", 195);
    keywordIds.put("snowflakeFancy", 196);
    keywordIds.put("snowflakes", 197);
    keywordIds.put("sombrero", 198);
    keywordIds.put("southwest", 199);
    keywordIds.put("stars", 200);
    keywordIds.put("starsTop", 201);
    keywordIds.put("stars3d", 202);
    keywordIds.put("starsBlack", 203);
    keywordIds.put("starsShadowed", 204);
    keywordIds.put("sun", 205);
    keywordIds.put("swirligig", 206);
    keywordIds.put("tornPaper", 207);
    keywordIds.put("tornPaperBlack", 208);
    keywordIds.put("trees", 209);
    keywordIds.put("triangleParty", 210);
    keywordIds.put("triangles", 211);
    keywordIds.put("triangle1", 212);
    keywordIds.put("triangle2", 213);
    keywordIds.put("triangleCircle1", 214);
    keywordIds.put("triangleCircle2", 215);
    keywordIds.put("shapes1", 216);
    keywordIds.put("shapes2", 217);
    keywordIds.put("twistedLines1", 218);
    keywordIds.put("twistedLines2", 219);
    keywordIds.put("vine", 220);
    keywordIds.put("waveline", 221);
    keywordIds.put("weavingAngles", 222);
    keywordIds.put("weavingBraid", 223);
    keywordIds.put("weavingRibbon", 224);
    keywordIds.put("weavingStrips", 225);
    keywordIds.put("whiteFlowers", 226);
    keywordIds.put("woodwork", 227);
    keywordIds.put("xIllusions", 228);
    keywordIds.put("zanyTriangles", 229);
    keywordIds.put("zigZag", 230);
    keywordIds.put("zigZagStitch", 231);
    keywordIds.put("custom", 232);
    keywordIds.put("sz", 233);
    // "space" is 234, so getKind gives 2234 for this local name in the w namespace and 20234 in
    // the xml namespace. One table serves every namespace, and only the base differs.
    keywordIds.put("space", 234);
    keywordIds.put("shadow", 235);
    keywordIds.put("frame", 236);
    keywordIds.put("clear", 237);
    keywordIds.put("solid", 238);
    keywordIds.put("horzStripe", 239);
    keywordIds.put("vertStripe", 240);
    keywordIds.put("reverseDiagStripe", 241);
    keywordIds.put("diagStripe", 242);
    keywordIds.put("horzCross", 243);
    keywordIds.put("diagCross", 244);
    keywordIds.put("thinHorzStripe", 245);
    keywordIds.put("thinVertStripe", 246);
    keywordIds.put("thinReverseDiagStripe", 247);
    keywordIds.put("thinDiagStripe", 248);
    keywordIds.put("thinHorzCross", 249);
    keywordIds.put("thinDiagCross", 250);
    keywordIds.put("pct5", 251);
    keywordIds.put("pct10", 252);
    keywordIds.put("pct12", 253);
    keywordIds.put("pct15", 254);
    keywordIds.put("pct20", 255);
    keywordIds.put("pct25", 256);
    keywordIds.put("pct30", 257);
    keywordIds.put("pct35", 258);
    keywordIds.put("pct37", 259);
    keywordIds.put("pct40", 260);
    keywordIds.put("pct45", 261);
    keywordIds.put("pct50", 262);
    keywordIds.put("pct55", 263);
    keywordIds.put("pct60", 264);
    keywordIds.put("pct62", 265);
    keywordIds.put("pct65", 266);
    keywordIds.put("pct70", 267);
    keywordIds.put("pct75", 268);
    keywordIds.put("pct80", 269);
    keywordIds.put("pct85", 270);
    keywordIds.put("pct87", 271);
    keywordIds.put("pct90", 272);
    keywordIds.put("pct95", 273);
    keywordIds.put("fill", 274);
    keywordIds.put("themeFill", 275);
    keywordIds.put("themeFillTint", 276);
    keywordIds.put("themeFillShade", 277);
    // "id" is 278. The same id is used whether the name turns up as an element, an attribute or an
    // enumeration value. Only the namespace passed to getKind changes the resulting kind.
    keywordIds.put("id", 278);
    keywordIds.put("dot", 279);
    keywordIds.put("comma", 280);
    keywordIds.put("circle", 281);
    keywordIds.put("underDot", 282);
    keywordIds.put("eastAsia", 283);
    keywordIds.put("bidi", 284);
    keywordIds.put("round", 285);
    keywordIds.put("square", 286);
    keywordIds.put("angle", 287);
    keywordIds.put("curly", 288);
    keywordIds.put("combine", 289);
    keywordIds.put("combineBrackets", 290);
    keywordIds.put("vert", 291);
    keywordIds.put("vertCompress", 292);
    keywordIds.put("exact", 293);
    keywordIds.put("atLeast", 294);
    keywordIds.put("notBeside", 295);
    keywordIds.put("around", 296);
    keywordIds.put("tight", 297);
    keywordIds.put("through", 298);
    keywordIds.put("text", 299);
    keywordIds.put("margin", 300);
    keywordIds.put("page", 301);
    keywordIds.put("drop", 302);
    keywordIds.put("dropCap", 303);
    keywordIds.put("lines", 304);
    // The local name "w" is an ordinary key with id 305. It has nothing to do with a namespace
    // prefix spelled the same way, because getKind takes the namespace part only from its
    // XmlNamespace argument.
    keywordIds.put("w", 305);
    keywordIds.put("h", 306);
    keywordIds.put("vSpace", 307);
    keywordIds.put("hSpace", 308);
    keywordIds.put("wrap", 309);
    keywordIds.put("hAnchor", 310);
    keywordIds.put("vAnchor", 311);
    keywordIds.put("x", 312);
    keywordIds.put("xAlign", 313);
    keywordIds.put("y", 314);
    keywordIds.put("yAlign", 315);
    keywordIds.put("hRule", 316);
    keywordIds.put("anchorLock", 317);
    keywordIds.put("start", 318);
    keywordIds.put("center", 319);
    keywordIds.put("end", 320);
    keywordIds.put("decimal", 321);
    keywordIds.put("bar", 322);
    keywordIds.put("num", 323);
    keywordIds.put("left", 324);
    keywordIds.put("right", 325);
    keywordIds.put("hyphen", 326);
    keywordIds.put("underscore", 327);
    keywordIds.put("heavy", 328);
    keywordIds.put("middleDot", 329);
    keywordIds.put("leader", 330);
    keywordIds.put("pos", 331);
    keywordIds.put("before", 332);
    keywordIds.put("beforeLines", 333);
    keywordIds.put("beforeAutospacing", 334);
    keywordIds.put("after", 335);
    keywordIds.put("afterLines", 336);
    keywordIds.put("afterAutospacing", 337);
    keywordIds.put("line", 338);
    keywordIds.put("lineRule", 339);
    keywordIds.put("startChars", 340);
    keywordIds.put("endChars", 341);
    keywordIds.put("leftChars", 342);
    keywordIds.put("rightChars", 343);
    keywordIds.put("hanging", 344);
    keywordIds.put("hangingChars", 345);
    keywordIds.put("firstLine", 346);
    keywordIds.put("firstLineChars", 347);
    keywordIds.put("both", 348);
    keywordIds.put("mediumKashida", 349);
    keywordIds.put("distribute", 350);
    keywordIds.put("numTab", 351);
    keywordIds.put("highKashida", 352);
    keywordIds.put("lowKashida", 353);
    keywordIds.put("thaiDistribute", 354);
    keywordIds.put("print", 355);
    keywordIds.put("outline", 356);
    keywordIds.put("masterPages", 357);
    keywordIds.put("normal", 358);
    keywordIds.put("web", 359);
    keywordIds.put("fullPage", 360);
    keywordIds.put("bestFit", 361);
    keywordIds.put("textFit", 362);
    keywordIds.put("percent", 363);
    keywordIds.put("lang", 364);
    keywordIds.put("vendorID", 365);
    keywordIds.put("dllVersion", 366);
    keywordIds.put("nlCheck", 367);
    keywordIds.put("checkStyle", 368);
    keywordIds.put("appName", 369);
    keywordIds.put("clean", 370);
    keywordIds.put("dirty", 371);
    keywordIds.put("spelling", 372);
    keywordIds.put("grammar", 373);
    keywordIds.put("readOnly", 374);
    // One name has one id whatever role it plays. So the root element "comments" also has id 375
    // and w kind 2375, nowhere near "comment" at 1378.
    keywordIds.put("comments", 375);
    keywordIds.put("trackedChanges", 376);
    keywordIds.put("forms", 377);
    keywordIds.put("algorithmName", 378);
    keywordIds.put("hashValue", 379);
    keywordIds.put("saltValue", 380);
    keywordIds.put("spinCount", 381);
    keywordIds.put("cryptProviderType", 382);
    keywordIds.put("cryptAlgorithmClass", 383);
    keywordIds.put("cryptAlgorithmType", 384);
    keywordIds.put("cryptAlgorithmSid", 385);
    keywordIds.put("cryptSpinCount", 386);
    keywordIds.put("cryptProvider", 387);
    keywordIds.put("algIdExt", 388);
    keywordIds.put("algIdExtSource", 389);
    keywordIds.put("cryptProviderTypeExt", 390);
    keywordIds.put("cryptProviderTypeExtSource", 391);
    keywordIds.put("hash", 392);
    keywordIds.put("salt", 393);
    keywordIds.put("edit", 394);
    keywordIds.put("formatting", 395);
    keywordIds.put("enforcement", 396);
    keywordIds.put("catalog", 397);
    keywordIds.put("envelopes", 398);
    keywordIds.put("mailingLabels", 399);
    keywordIds.put("formLetters", 400);
    keywordIds.put("email", 401);
    keywordIds.put("fax", 402);
    keywordIds.put("newDocument", 403);
    keywordIds.put("printer", 404);
    // This key is the four-letter text "null". A Java null never reaches the map from getNameId,
    // which tests for null before the lookup. lookupEnumeration always builds a real String.
    keywordIds.put("null", 405);
    keywordIds.put("dbColumn", 406);
    keywordIds.put("markup", 407);
    keywordIds.put("insDel", 408);
    keywordIds.put("inkAnnotations", 409);
    keywordIds.put("tb", 410);
    keywordIds.put("rl", 411);
    keywordIds.put("lr", 412);
    keywordIds.put("tbV", 413);
    keywordIds.put("rlV", 414);
    keywordIds.put("lrV", 415);
    keywordIds.put("btLr", 416);
    keywordIds.put("lrTb", 417);
    keywordIds.put("lrTbV", 418);
    keywordIds.put("tbLrV", 419);
    keywordIds.put("tbRl", 420);
    keywordIds.put("tbRlV", 421);
    keywordIds.put("top", 422);
    keywordIds.put("baseline", 423);
    keywordIds.put("bottom", 424);
    keywordIds.put("next", 425);
    keywordIds.put("prev", 426);
    keywordIds.put("cont", 427);
    keywordIds.put("rest", 428);
    keywordIds.put("author", 429);
    keywordIds.put("date", 430);
    keywordIds.put("vMerge", 431);
    keywordIds.put("vMergeOrig", 432);
    keywordIds.put("displacedByCustomXml", 433);
    keywordIds.put("colFirst", 434);
    keywordIds.put("colLast", 435);
    keywordIds.put("name", 436);
    keywordIds.put("customXml", 437);
    keywordIds.put("sdt", 438);
    // "p" is 439, so w:p has kind 2439, and "tbl" on the next line gives w:tbl kind 2440.
    keywordIds.put("p", 439);
    keywordIds.put("tbl", 440);
    keywordIds.put("proofErr", 441);
    keywordIds.put("permStart", 442);
    keywordIds.put("permEnd", 443);
    keywordIds.put("bookmarkStart", 444);
    keywordIds.put("bookmarkEnd", 445);
    keywordIds.put("moveFromRangeStart", 446);
    keywordIds.put("moveFromRangeEnd", 447);
    keywordIds.put("moveToRangeStart", 448);
    keywordIds.put("moveToRangeEnd", 449);
    keywordIds.put("commentRangeStart", 450);
    keywordIds.put("commentRangeEnd", 451);
    keywordIds.put("customXmlInsRangeStart", 452);
    keywordIds.put("customXmlInsRangeEnd", 453);
    keywordIds.put("customXmlDelRangeStart", 454);
    keywordIds.put("customXmlDelRangeEnd", 455);
    keywordIds.put("customXmlMoveFromRangeStart", 456);
    keywordIds.put("customXmlMoveFromRangeEnd", 457);
    keywordIds.put("customXmlMoveToRangeStart", 458);
    keywordIds.put("customXmlMoveToRangeEnd", 459);
    keywordIds.put("ins", 460);
    keywordIds.put("del", 461);
    keywordIds.put("moveFrom", 462);
    keywordIds.put("moveTo", 463);
    keywordIds.put("oMathPara", 464);
    keywordIds.put("oMath", 465);
    keywordIds.put("altChunk", 466);
    keywordIds.put("initials", 467);
    keywordIds.put("original", 468);
    keywordIds.put("tblPrEx", 469);
    keywordIds.put("tcPr", 470);
    keywordIds.put("trPr", 471);
    keywordIds.put("tblGrid", 472);
    keywordIds.put("tblPr", 473);
    keywordIds.put("sectPr", 474);
    keywordIds.put("pPr", 475);
    keywordIds.put("rPr", 476);
    keywordIds.put("smartTag", 477);
    keywordIds.put("dir", 478);
    keywordIds.put("bdo", 479);
    // "r" is 480, giving w:r kind 2480. In the math namespace the same local name gives 4480,
    // because getKind adds only the namespace base to the shared id.
    keywordIds.put("r", 480);
    // Ids 481 and 482 are skipped. Their positions in keywordNames hold "#" placeholders with no
    // map entry, so no lookup ever returns them and the next real id is 483. Dropping the gap here
    // would put every later id out of step with its array position.
    keywordIds.put("cellIns", 483);
    keywordIds.put("cellDel", 484);
    keywordIds.put("cellMerge", 485);
    // Positions 486 to 501 are placeholders with no entry. "ilvl" resumes at 502 so that every id
    // keeps matching its position in keywordNames.
    keywordIds.put("ilvl", 502);
    keywordIds.put("numId", 503);
    keywordIds.put("numberingChange", 504);
    keywordIds.put("between", 505);
    keywordIds.put("tab", 506);
    keywordIds.put("allLines", 507);
    keywordIds.put("firstAndLastLine", 508);
    keywordIds.put("firstLineOnly", 509);
    keywordIds.put("lastLineOnly", 510);
    keywordIds.put("pStyle", 511);
    keywordIds.put("keepNext", 512);
    keywordIds.put("keepLines", 513);
    keywordIds.put("pageBreakBefore", 514);
    keywordIds.put("framePr", 515);
    keywordIds.put("widowControl", 516);
    keywordIds.put("numPr", 517);
    keywordIds.put("suppressLineNumbers", 518);
    keywordIds.put("pBdr", 519);
    keywordIds.put("shd", 520);
    keywordIds.put("tabs", 521);
    keywordIds.put("suppressAutoHyphens", 522);
    keywordIds.put("kinsoku", 523);
    keywordIds.put("wordWrap", 524);
    keywordIds.put("overflowPunct", 525);
    keywordIds.put("topLinePunct", 526);
    keywordIds.put("autoSpaceDE", 527);
    keywordIds.put("autoSpaceDN", 528);
    keywordIds.put("adjustRightInd", 529);
    keywordIds.put("snapToGrid", 530);
    keywordIds.put("spacing", 531);
    keywordIds.put("ind", 532);
    keywordIds.put("contextualSpacing", 533);
    keywordIds.put("mirrorIndents", 534);
    keywordIds.put("suppressOverlap", 535);
    keywordIds.put("jc", 536);
    keywordIds.put("textDirection", 537);
    keywordIds.put("textAlignment", 538);
    keywordIds.put("textboxTightWrap", 539);
    keywordIds.put("outlineLvl", 540);
    keywordIds.put("divId", 541);
    keywordIds.put("cnfStyle", 542);
    // Keys are case-sensitive. "shapeid" here (543) and "shapeId" (555) are separate entries, and
    // a lookup of one spelling never finds the other.
    keywordIds.put("shapeid", 543);
    keywordIds.put("pPrChange", 544);
    // Position 545 is a placeholder, so "drawing" is 546, not 545.
    keywordIds.put("drawing", 546);
    keywordIds.put("control", 547);
    keywordIds.put("objectLink", 548);
    keywordIds.put("objectEmbed", 549);
    keywordIds.put("movie", 550);
    keywordIds.put("dxaOrig", 551);
    keywordIds.put("dyaOrig", 552);
    keywordIds.put("drawAspect", 553);
    keywordIds.put("progId", 554);
    keywordIds.put("shapeId", 555);
    keywordIds.put("fieldCodes", 556);
    keywordIds.put("content", 557);
    keywordIds.put("icon", 558);
    keywordIds.put("updateMode", 559);
    keywordIds.put("lockedField", 560);
    keywordIds.put("always", 561);
    keywordIds.put("onCall", 562);
    keywordIds.put("anchor", 563);
    keywordIds.put("inline", 564);
    keywordIds.put("fldData", 565);
    keywordIds.put("fldSimple", 566);
    keywordIds.put("hyperlink", 567);
    keywordIds.put("subDoc", 568);
    keywordIds.put("instr", 569);
    keywordIds.put("fldLock", 570);
    keywordIds.put("begin", 571);
    keywordIds.put("separate", 572);
    keywordIds.put("autoText", 573);
    keywordIds.put("regular", 574);
    keywordIds.put("number", 575);
    keywordIds.put("currentTime", 576);
    keywordIds.put("currentDate", 577);
    keywordIds.put("calculated", 578);
    keywordIds.put("ffData", 579);
    keywordIds.put("fldCharType", 580);
    keywordIds.put("tgtFrame", 581);
    keywordIds.put("tooltip", 582);
    keywordIds.put("docLocation", 583);
    keywordIds.put("history", 584);
    keywordIds.put("label", 585);
    keywordIds.put("tabIndex", 586);
    keywordIds.put("enabled", 587);
    keywordIds.put("calcOnExit", 588);
    keywordIds.put("entryMacro", 589);
    keywordIds.put("exitMacro", 590);
    keywordIds.put("helpText", 591);
    keywordIds.put("statusText", 592);
    // "checkBox" (593) and "checkbox" (873) are distinct keys. Only the exact spelling in the
    // input selects one of them.
    keywordIds.put("checkBox", 593);
    keywordIds.put("ddList", 594);
    keywordIds.put("textInput", 595);
    keywordIds.put("type", 596);
    keywordIds.put("size", 597);
    keywordIds.put("sizeAuto", 598);
    keywordIds.put("default", 599);
    keywordIds.put("checked", 600);
    keywordIds.put("result", 601);
    keywordIds.put("listEntry", 602);
    keywordIds.put("maxLength", 603);
    keywordIds.put("format", 604);
    keywordIds.put("nextPage", 605);
    keywordIds.put("nextColumn", 606);
    keywordIds.put("continuous", 607);
    keywordIds.put("evenPage", 608);
    keywordIds.put("oddPage", 609);
    keywordIds.put("first", 610);
    keywordIds.put("other", 611);
    keywordIds.put("upperRoman", 612);
    keywordIds.put("lowerRoman", 613);
    keywordIds.put("upperLetter", 614);
    keywordIds.put("lowerLetter", 615);
    keywordIds.put("ordinal", 616);
    keywordIds.put("cardinalText", 617);
    keywordIds.put("ordinalText", 618);
    keywordIds.put("hex", 619);
    keywordIds.put("chicago", 620);
    keywordIds.put("ideographDigital", 621);
    keywordIds.put("japaneseCounting", 622);
    keywordIds.put("aiueo", 623);
    keywordIds.put("iroha", 624);
    keywordIds.put("decimalFullWidth", 625);
    keywordIds.put("decimalHalfWidth", 626);
    keywordIds.put("japaneseLegal", 627);
    keywordIds.put("japaneseDigitalTenThousand", 628);
    keywordIds.put("decimalEnclosedCircle", 629);
    keywordIds.put("decimalFullWidth2", 630);
    keywordIds.put("aiueoFullWidth", 631);
    keywordIds.put("irohaFullWidth", 632);
    keywordIds.put("decimalZero", 633);
    keywordIds.put("bullet", 634);
    keywordIds.put("ganada", 635);
    keywordIds.put("chosung", 636);
    keywordIds.put("decimalEnclosedFullstop", 637);
    keywordIds.put("decimalEnclosedParen", 638);
    keywordIds.put("decimalEnclosedCircleChinese", 639);
    keywordIds.put("ideographEnclosedCircle", 640);
    keywordIds.put("ideographTraditional", 641);
    keywordIds.put("ideographZodiac", 642);
    keywordIds.put("ideographZodiacTraditional", 643);
    keywordIds.put("taiwaneseCounting", 644);
    keywordIds.put("ideographLegalTraditional", 645);
    keywordIds.put("taiwaneseCountingThousand", 646);
    keywordIds.put("taiwaneseDigital", 647);
    keywordIds.put("chineseCounting", 648);
    keywordIds.put("chineseLegalSimplified", 649);
    keywordIds.put("chineseCountingThousand", 650);
    keywordIds.put("koreanDigital", 651);
    keywordIds.put("koreanCounting", 652);
    keywordIds.put("koreanLegal", 653);
    keywordIds.put("koreanDigital2", 654);
    keywordIds.put("vietnameseCounting", 655);
    keywordIds.put("russianLower", 656);
    keywordIds.put("russianUpper", 657);
    keywordIds.put("numberInDash", 658);
    keywordIds.put("hebrew1", 659);
    keywordIds.put("hebrew2", 660);
    keywordIds.put("arabicAlpha", 661);
    keywordIds.put("arabicAbjad", 662);
    keywordIds.put("hindiVowels", 663);
    keywordIds.put("hindiConsonants", 664);
    keywordIds.put("hindiNumbers", 665);
    keywordIds.put("hindiCounting", 666);
    keywordIds.put("thaiLetters", 667);
    keywordIds.put("thaiNumbers", 668);
    keywordIds.put("thaiCounting", 669);
    keywordIds.put("bahtText", 670);
    keywordIds.put("dollarText", 671);
    keywordIds.put("portrait", 672);
    keywordIds.put("landscape", 673);
    keywordIds.put("orient", 674);
    keywordIds.put("code", 675);
    keywordIds.put("header", 676);
    keywordIds.put("footer", 677);
    keywordIds.put("gutter", 678);
    keywordIds.put("front", 679);
    keywordIds.put("back", 680);
    keywordIds.put("allPages", 681);
    keywordIds.put("firstPage", 682);
    keywordIds.put("notFirstPage", 683);
    keywordIds.put("zOrder", 684);
    keywordIds.put("display", 685);
    keywordIds.put("offsetFrom", 686);
    keywordIds.put("bottomLeft", 687);
    keywordIds.put("bottomRight", 688);
    keywordIds.put("topLeft", 689);
    keywordIds.put("topRight", 690);
    keywordIds.put("period", 691);
    keywordIds.put("colon", 692);
    keywordIds.put("emDash", 693);
    keywordIds.put("enDash", 694);
    keywordIds.put("newPage", 695);
    keywordIds.put("newSection", 696);
    keywordIds.put("countBy", 697);
    keywordIds.put("distance", 698);
    keywordIds.put("restart", 699);
    keywordIds.put("fmt", 700);
    keywordIds.put("chapStyle", 701);
    keywordIds.put("chapSep", 702);
    keywordIds.put("col", 703);
    keywordIds.put("equalWidth", 704);
    keywordIds.put("sep", 705);
    keywordIds.put("linesAndChars", 706);
    keywordIds.put("snapToChars", 707);
    keywordIds.put("linePitch", 708);
    keywordIds.put("charSpace", 709);
    keywordIds.put("even", 710);
    keywordIds.put("separator", 711);
    keywordIds.put("continuationSeparator", 712);
    keywordIds.put("continuationNotice", 713);
    keywordIds.put("headerReference", 714);
    keywordIds.put("footerReference", 715);
    keywordIds.put("footnotePr", 716);
    keywordIds.put("endnotePr", 717);
    keywordIds.put("pgSz", 718);
    keywordIds.put("pgMar", 719);
    keywordIds.put("paperSrc", 720);
    keywordIds.put("pgBorders", 721);
    keywordIds.put("lnNumType", 722);
    keywordIds.put("pgNumType", 723);
    keywordIds.put("cols", 724);
    keywordIds.put("formProt", 725);
    keywordIds.put("vAlign", 726);
    keywordIds.put("noEndnote", 727);
    keywordIds.put("titlePg", 728);
    keywordIds.put("rtlGutter", 729);
    keywordIds.put("docGrid", 730);
    keywordIds.put("printerSettings", 731);
    keywordIds.put("rsidRPr", 732);
    keywordIds.put("rsidDel", 733);
    keywordIds.put("rsidR", 734);
    keywordIds.put("rsidSect", 735);
    keywordIds.put("sectPrChange", 736);
    keywordIds.put("column", 737);
    keywordIds.put("textWrapping", 738);
    keywordIds.put("all", 739);
    keywordIds.put("indent", 740);
    keywordIds.put("alignment", 741);
    keywordIds.put("relativeTo", 742);
    keywordIds.put("font", 743);
    keywordIds.put("char", 744);
    keywordIds.put("spellStart", 745);
    keywordIds.put("spellEnd", 746);
    keywordIds.put("gramStart", 747);
    keywordIds.put("gramEnd", 748);
    keywordIds.put("everyone", 749);
    keywordIds.put("administrators", 750);
    keywordIds.put("contributors", 751);
    keywordIds.put("editors", 752);
    keywordIds.put("owners", 753);
    keywordIds.put("current", 754);
    keywordIds.put("edGrp", 755);
    keywordIds.put("ed", 756);
    keywordIds.put("br", 757);
    keywordIds.put("t", 758);
    keywordIds.put("contentPart", 759);
    keywordIds.put("delText", 760);
    keywordIds.put("instrText", 761);
    keywordIds.put("delInstrText", 762);
    keywordIds.put("noBreakHyphen", 763);
    keywordIds.put("softHyphen", 764);
    keywordIds.put("dayShort", 765);
    keywordIds.put("monthShort", 766);
    keywordIds.put("yearShort", 767);
    keywordIds.put("dayLong", 768);
    keywordIds.put("monthLong", 769);
    keywordIds.put("yearLong", 770);
    keywordIds.put("annotationRef", 771);
    keywordIds.put("footnoteRef", 772);
    keywordIds.put("endnoteRef", 773);
    keywordIds.put("sym", 774);
    keywordIds.put("pgNum", 775);
    keywordIds.put("cr", 776);
    keywordIds.put("object", 777);
    keywordIds.put("pict", 778);
    keywordIds.put("fldChar", 779);
    keywordIds.put("ruby", 780);
    keywordIds.put("footnoteReference", 781);
    keywordIds.put("endnoteReference", 782);
    keywordIds.put("commentReference", 783);
    keywordIds.put("ptab", 784);
    keywordIds.put("lastRenderedPageBreak", 785);
    keywordIds.put("cs", 786);
    keywordIds.put("majorEastAsia", 787);
    keywordIds.put("majorBidi", 788);
    keywordIds.put("majorAscii", 789);
    keywordIds.put("majorHAnsi", 790);
    keywordIds.put("minorEastAsia", 791);
    keywordIds.put("minorBidi", 792);
    keywordIds.put("minorAscii", 793);
    keywordIds.put("minorHAnsi", 794);
    keywordIds.put("hint", 795);
    keywordIds.put("ascii", 796);
    keywordIds.put("hAnsi", 797);
    keywordIds.put("asciiTheme", 798);
    keywordIds.put("hAnsiTheme", 799);
    keywordIds.put("eastAsiaTheme", 800);
    keywordIds.put("cstheme", 801);
    keywordIds.put("rStyle", 802);
    keywordIds.put("rFonts", 803);
    keywordIds.put("b", 804);
    keywordIds.put("bCs", 805);
    keywordIds.put("i", 806);
    keywordIds.put("iCs", 807);
    keywordIds.put("caps", 808);
    keywordIds.put("smallCaps", 809);
    keywordIds.put("strike", 810);
    keywordIds.put("dstrike", 811);
    keywordIds.put("emboss", 812);
    keywordIds.put("imprint", 813);
    keywordIds.put("noProof", 814);
    keywordIds.put("vanish", 815);
    keywordIds.put("webHidden", 816);
    keywordIds.put("kern", 817);
    keywordIds.put("position", 818);
    keywordIds.put("szCs", 819);
    // Position 820 is a placeholder, so "highlight" continues at 821.
    keywordIds.put("highlight", 821);
    keywordIds.put("u", 822);
    keywordIds.put("effect", 823);
    keywordIds.put("bdr", 824);
    keywordIds.put("fitText", 825);
    keywordIds.put("vertAlign", 826);
    keywordIds.put("rtl", 827);
    keywordIds.put("em", 828);
    keywordIds.put("eastAsianLayout", 829);
    keywordIds.put("specVanish", 830);
    keywordIds.put("rPrChange", 831);
    keywordIds.put("altChunkPr", 832);
    keywordIds.put("matchSrc", 833);
    keywordIds.put("distributeLetter", 834);
    keywordIds.put("distributeSpace", 835);
    keywordIds.put("rightVertical", 836);
    keywordIds.put("rubyAlign", 837);
    keywordIds.put("hps", 838);
    keywordIds.put("hpsRaise", 839);
    keywordIds.put("hpsBaseText", 840);
    keywordIds.put("lid", 841);
    keywordIds.put("rubyPr", 842);
    keywordIds.put("rt", 843);
    keywordIds.put("rubyBase", 844);
    keywordIds.put("sdtLocked", 845);
    keywordIds.put("contentLocked", 846);
    keywordIds.put("unlocked", 847);
    keywordIds.put("sdtContentLocked", 848);
    keywordIds.put("displayText", 849);
    keywordIds.put("value", 850);
    keywordIds.put("dateTime", 851);
    keywordIds.put("dateFormat", 852);
    keywordIds.put("storeMappedDataAs", 853);
    keywordIds.put("calendar", 854);
    keywordIds.put("fullDate", 855);
    keywordIds.put("listItem", 856);
    keywordIds.put("lastValue", 857);
    keywordIds.put("docPartGallery", 858);
    keywordIds.put("docPartCategory", 859);
    keywordIds.put("docPartUnique", 860);
    keywordIds.put("docPart", 861);
    keywordIds.put("multiLine", 862);
    keywordIds.put("prefixMappings", 863);
    keywordIds.put("xpath", 864);
    keywordIds.put("storeItemID", 865);
    keywordIds.put("alias", 866);
    keywordIds.put("lock", 867);
    keywordIds.put("placeholder", 868);
    keywordIds.put("temporary", 869);
    keywordIds.put("dataBinding", 870);
    keywordIds.put("showingPlcHdr", 871);
    keywordIds.put("tag", 872);
    keywordIds.put("checkbox", 873);
    keywordIds.put("entityPicker", 874);
    keywordIds.put("repeatingSection", 875);
    keywordIds.put("repeatingSectionItem", 876);
    keywordIds.put("appearance", 877);
    keywordIds.put("webExtensionLinked", 878);
    keywordIds.put("webExtensionCreated", 879);
    keywordIds.put("equation", 880);
    keywordIds.put("comboBox", 881);
    keywordIds.put("docPartObj", 882);
    keywordIds.put("docPartList", 883);
    keywordIds.put("dropDownList", 884);
    keywordIds.put("picture", 885);
    keywordIds.put("richText", 886);
    keywordIds.put("citation", 887);
    keywordIds.put("group", 888);
    keywordIds.put("bibliography", 889);
    // Position 890 is a placeholder. "tr" is therefore 891, giving w:tr kind 2891.
    keywordIds.put("tr", 891);
    keywordIds.put("tc", 892);
    keywordIds.put("sdtPr", 893);
    keywordIds.put("sdtEndPr", 894);
    keywordIds.put("sdtContent", 895);
    keywordIds.put("uri", 896);
    keywordIds.put("customXmlPr", 897);
    keywordIds.put("element", 898);
    keywordIds.put("smartTagPr", 899);
    keywordIds.put("attr", 900);
    keywordIds.put("rsidP", 901);
    keywordIds.put("rsidRDefault", 902);
    keywordIds.put("pct", 903);
    keywordIds.put("dxa", 904);
    keywordIds.put("gridCol", 905);
    keywordIds.put("tblGridChange", 906);
    keywordIds.put("insideH", 907);
    keywordIds.put("insideV", 908);
    keywordIds.put("tl2br", 909);
    keywordIds.put("tr2bl", 910);
    keywordIds.put("continue", 911);
    keywordIds.put("tcW", 912);
    keywordIds.put("gridSpan", 913);
    keywordIds.put("hMerge", 914);
    keywordIds.put("tcBorders", 915);
    keywordIds.put("noWrap", 916);
    keywordIds.put("tcMar", 917);
    keywordIds.put("tcFitText", 918);
    keywordIds.put("hideMark", 919);
    keywordIds.put("headers", 920);
    keywordIds.put("tcPrChange", 921);
    keywordIds.put("firstRow", 922);
    keywordIds.put("lastRow", 923);
    keywordIds.put("firstColumn", 924);
    keywordIds.put("lastColumn", 925);
    keywordIds.put("oddVBand", 926);
    keywordIds.put("evenVBand", 927);
    keywordIds.put("oddHBand", 928);
    keywordIds.put("evenHBand", 929);
    keywordIds.put("firstRowFirstColumn", 930);
    keywordIds.put("firstRowLastColumn", 931);
    keywordIds.put("lastRowFirstColumn", 932);
    keywordIds.put("lastRowLastColumn", 933);
    keywordIds.put("gridBefore", 934);
    keywordIds.put("gridAfter", 935);
    keywordIds.put("wBefore", 936);
    keywordIds.put("wAfter", 937);
    keywordIds.put("cantSplit", 938);
    keywordIds.put("trHeight", 939);
    keywordIds.put("tblHeader", 940);
    keywordIds.put("tblCellSpacing", 941);
    keywordIds.put("hidden", 942);
    keywordIds.put("trPrChange", 943);
    keywordIds.put("rsidTr", 944);
    keywordIds.put("fixed", 945);
    keywordIds.put("autofit", 946);
    keywordIds.put("never", 947);
    keywordIds.put("overlap", 948);
    keywordIds.put("leftFromText", 949);
    keywordIds.put("rightFromText", 950);
    keywordIds.put("topFromText", 951);
    keywordIds.put("bottomFromText", 952);
    keywordIds.put("vertAnchor", 953);
    keywordIds.put("horzAnchor", 954);
    keywordIds.put("tblpXSpec", 955);
    keywordIds.put("tblpX", 956);
    keywordIds.put("tblpYSpec", 957);
    keywordIds.put("tblpY", 958);
    keywordIds.put("tblStyle", 959);
    keywordIds.put("tblpPr", 960);
    keywordIds.put("tblOverlap", 961);
    keywordIds.put("bidiVisual", 962);
    keywordIds.put("tblStyleRowBandSize", 963);
    keywordIds.put("tblStyleColBandSize", 964);
    keywordIds.put("tblW", 965);
    keywordIds.put("tblInd", 966);
    keywordIds.put("tblBorders", 967);
    keywordIds.put("tblLayout", 968);
    keywordIds.put("tblCellMar", 969);
    keywordIds.put("tblLook", 970);
    keywordIds.put("tblCaption", 971);
    keywordIds.put("tblDescription", 972);
    keywordIds.put("tblPrChange", 973);
    keywordIds.put("tblPrExChange", 974);
    keywordIds.put("noHBand", 975);
    keywordIds.put("noVBand", 976);
    keywordIds.put("pageBottom", 977);
    keywordIds.put("beneathText", 978);
    keywordIds.put("sectEnd", 979);
    keywordIds.put("docEnd", 980);
    keywordIds.put("eachSect", 981);
    keywordIds.put("eachPage", 982);
    keywordIds.put("customMarkFollows", 983);
    keywordIds.put("numStart", 984);
    keywordIds.put("numRestart", 985);
    keywordIds.put("numFmt", 986);
    keywordIds.put("footnote", 987);
    keywordIds.put("endnote", 988);
    keywordIds.put("active", 989);
    keywordIds.put("uniqueTag", 990);
    keywordIds.put("recipientData", 991);
    // "recipients" is 992. It is also one of the root names getTypeViaElement accepts, where it
    // selects recipientsType.
    keywordIds.put("recipients", 992);
    keywordIds.put("mappedName", 993);
    keywordIds.put("dynamicAddress", 994);
    keywordIds.put("database", 995);
    keywordIds.put("addressBook", 996);
    keywordIds.put("document1", 997);
    keywordIds.put("document2", 998);
    keywordIds.put("native", 999);
    keywordIds.put("legacy", 1000);
    keywordIds.put("master", 1001);
    keywordIds.put("udl", 1002);
    keywordIds.put("table", 1003);
    keywordIds.put("src", 1004);
    keywordIds.put("colDelim", 1005);
    keywordIds.put("fHdr", 1006);
    keywordIds.put("fieldMapData", 1007);
    keywordIds.put("mainDocumentType", 1008);
    keywordIds.put("linkToQuery", 1009);
    keywordIds.put("dataType", 1010);
    keywordIds.put("connectString", 1011);
    keywordIds.put("query", 1012);
    keywordIds.put("dataSource", 1013);
    keywordIds.put("headerSource", 1014);
    keywordIds.put("doNotSuppressBlankLines", 1015);
    keywordIds.put("destination", 1016);
    keywordIds.put("addressFieldName", 1017);
    keywordIds.put("mailSubject", 1018);
    keywordIds.put("mailAsAttachment", 1019);
    keywordIds.put("viewMergedData", 1020);
    keywordIds.put("activeRecord", 1021);
    keywordIds.put("checkErrors", 1022);
    keywordIds.put("odso", 1023);
    // Keys that start with digits are matched on their exact text like any other name. A spelling
    // that differs in any character finds nothing.
    keywordIds.put("544x376", 1024);
    keywordIds.put("640x480", 1025);
    keywordIds.put("720x512", 1026);
    keywordIds.put("800x600", 1027);
    keywordIds.put("1024x768", 1028);
    keywordIds.put("1152x882", 1029);
    keywordIds.put("1152x900", 1030);
    keywordIds.put("1280x1024", 1031);
    keywordIds.put("1600x1200", 1032);
    keywordIds.put("1800x1440", 1033);
    keywordIds.put("1920x1200", 1034);
    keywordIds.put("useSingleBorderforContiguousCells", 1035);
    keywordIds.put("wpJustification", 1036);
    keywordIds.put("noTabHangInd", 1037);
    keywordIds.put("noLeading", 1038);
    keywordIds.put("spaceForUL", 1039);
    keywordIds.put("noColumnBalance", 1040);
    keywordIds.put("balanceSingleByteDoubleByteWidth", 1041);
    keywordIds.put("noExtraLineSpacing", 1042);
    keywordIds.put("doNotLeaveBackslashAlone", 1043);
    keywordIds.put("ulTrailSpace", 1044);
    keywordIds.put("doNotExpandShiftReturn", 1045);
    keywordIds.put("spacingInWholePoints", 1046);
    keywordIds.put("lineWrapLikeWord6", 1047);
    keywordIds.put("printBodyTextBeforeHeader", 1048);
    keywordIds.put("printColBlack", 1049);
    keywordIds.put("wpSpaceWidth", 1050);
    keywordIds.put("showBreaksInFrames", 1051);
    keywordIds.put("subFontBySize", 1052);
    keywordIds.put("suppressBottomSpacing", 1053);
    keywordIds.put("suppressTopSpacing", 1054);
    keywordIds.put("suppressSpacingAtTopOfPage", 1055);
    keywordIds.put("suppressTopSpacingWP", 1056);
    keywordIds.put("suppressSpBfAfterPgBrk", 1057);
    keywordIds.put("swapBordersFacingPages", 1058);
    keywordIds.put("convMailMergeEsc", 1059);
    keywordIds.put("truncateFontHeightsLikeWP6", 1060);
    keywordIds.put("mwSmallCaps", 1061);
    keywordIds.put("usePrinterMetrics", 1062);
    keywordIds.put("doNotSuppressParagraphBorders", 1063);
    keywordIds.put("wrapTrailSpaces", 1064);
    keywordIds.put("footnoteLayoutLikeWW8", 1065);
    keywordIds.put("shapeLayoutLikeWW8", 1066);
    keywordIds.put("alignTablesRowByRow", 1067);
    keywordIds.put("forgetLastTabAlignment", 1068);
    keywordIds.put("adjustLineHeightInTable", 1069);
    keywordIds.put("autoSpaceLikeWord95", 1070);
    keywordIds.put("noSpaceRaiseLower", 1071);
    keywordIds.put("doNotUseHTMLParagraphAutoSpacing", 1072);
    keywordIds.put("layoutRawTableWidth", 1073);
    keywordIds.put("layoutTableRowsApart", 1074);
    keywordIds.put("useWord97LineBreakRules", 1075);
    keywordIds.put("doNotBreakWrappedTables", 1076);
    keywordIds.put("doNotSnapToGridInCell", 1077);
    keywordIds.put("selectFldWithFirstOrLastChar", 1078);
    keywordIds.put("applyBreakingRules", 1079);
    keywordIds.put("doNotWrapTextWithPunct", 1080);
    keywordIds.put("doNotUseEastAsianBreakRules", 1081);
    keywordIds.put("useWord2002TableStyleRules", 1082);
    keywordIds.put("growAutofit", 1083);
    keywordIds.put("useFELayout", 1084);
    keywordIds.put("useNormalStyleForList", 1085);
    keywordIds.put("doNotUseIndentAsNumberingTabStop", 1086);
    keywordIds.put("useAltKinsokuLineBreakRules", 1087);
    keywordIds.put("allowSpaceOfSameStyleInTable", 1088);
    keywordIds.put("doNotSuppressIndentation", 1089);
    keywordIds.put("doNotAutofitConstrainedTables", 1090);
    keywordIds.put("autofitToFirstFixedWidthCell", 1091);
    keywordIds.put("underlineTabInNumList", 1092);
    keywordIds.put("displayHangulFixedWidth", 1093);
    keywordIds.put("splitPgBreakAndParaMark", 1094);
    keywordIds.put("doNotVertAlignCellWithSp", 1095);
    keywordIds.put("doNotBreakConstrainedForcedTable", 1096);
    keywordIds.put("doNotVertAlignInTxbx", 1097);
    keywordIds.put("useAnsiKerningPairs", 1098);
    keywordIds.put("cachedColBalance", 1099);
    keywordIds.put("compatSetting", 1100);
    keywordIds.put("docVar", 1101);
    keywordIds.put("rsidRoot", 1102);
    keywordIds.put("rsid", 1103);
    keywordIds.put("doNotCompress", 1104);
    keywordIds.put("compressPunctuation", 1105);
    keywordIds.put("compressPunctuationAndJapaneseKana", 1106);
    keywordIds.put("solutionID", 1107);
    keywordIds.put("rPrDefault", 1108);
    keywordIds.put("pPrDefault", 1109);
    keywordIds.put("dark1", 1110);
    keywordIds.put("light1", 1111);
    keywordIds.put("dark2", 1112);
    keywordIds.put("light2", 1113);
    keywordIds.put("accent1", 1114);
    keywordIds.put("accent2", 1115);
    keywordIds.put("accent3", 1116);
    keywordIds.put("accent4", 1117);
    keywordIds.put("accent5", 1118);
    keywordIds.put("accent6", 1119);
    keywordIds.put("followedHyperlink", 1120);
    keywordIds.put("bg1", 1121);
    keywordIds.put("t1", 1122);
    keywordIds.put("bg2", 1123);
    keywordIds.put("t2", 1124);
    keywordIds.put("actualPg", 1125);
    keywordIds.put("fontSz", 1126);
    keywordIds.put("recommended", 1127);
    keywordIds.put("writeProtection", 1128);
    keywordIds.put("view", 1129);
    keywordIds.put("zoom", 1130);
    keywordIds.put("removePersonalInformation", 1131);
    keywordIds.put("removeDateAndTime", 1132);
    keywordIds.put("doNotDisplayPageBoundaries", 1133);
    keywordIds.put("displayBackgroundShape", 1134);
    keywordIds.put("printPostScriptOverText", 1135);
    keywordIds.put("printFractionalCharacterWidth", 1136);
    keywordIds.put("printFormsData", 1137);
    keywordIds.put("embedTrueTypeFonts", 1138);
    keywordIds.put("embedSystemFonts", 1139);
    keywordIds.put("saveSubsetFonts", 1140);
    keywordIds.put("saveFormsData", 1141);
    keywordIds.put("mirrorMargins", 1142);
    keywordIds.put("alignBordersAndEdges", 1143);
    keywordIds.put("bordersDoNotSurroundHeader", 1144);
    keywordIds.put("bordersDoNotSurroundFooter", 1145);
    keywordIds.put("gutterAtTop", 1146);
    keywordIds.put("hideSpellingErrors", 1147);
    keywordIds.put("hideGrammaticalErrors", 1148);
    keywordIds.put("activeWritingStyle", 1149);
    keywordIds.put("proofState", 1150);
    keywordIds.put("formsDesign", 1151);
    keywordIds.put("attachedTemplate", 1152);
    keywordIds.put("linkStyles", 1153);
    keywordIds.put("stylePaneFormatFilter", 1154);
    keywordIds.put("stylePaneSortMethod", 1155);
    keywordIds.put("documentType", 1156);
    keywordIds.put("mailMerge", 1157);
    keywordIds.put("revisionView", 1158);
    keywordIds.put("trackRevisions", 1159);
    keywordIds.put("doNotTrackMoves", 1160);
    keywordIds.put("doNotTrackFormatting", 1161);
    keywordIds.put("documentProtection", 1162);
    keywordIds.put("autoFormatOverride", 1163);
    keywordIds.put("styleLockTheme", 1164);
    keywordIds.put("styleLockQFSet", 1165);
    keywordIds.put("defaultTabStop", 1166);
    keywordIds.put("autoHyphenation", 1167);
    keywordIds.put("consecutiveHyphenLimit", 1168);
    keywordIds.put("hyphenationZone", 1169);
    keywordIds.put("doNotHyphenateCaps", 1170);
    keywordIds.put("showEnvelope", 1171);
    keywordIds.put("summaryLength", 1172);
    keywordIds.put("clickAndTypeStyle", 1173);
    keywordIds.put("defaultTableStyle", 1174);
    keywordIds.put("evenAndOddHeaders", 1175);
    keywordIds.put("bookFoldRevPrinting", 1176);
    keywordIds.put("bookFoldPrinting", 1177);
    keywordIds.put("bookFoldPrintingSheets", 1178);
    keywordIds.put("drawingGridHorizontalSpacing", 1179);
    keywordIds.put("drawingGridVerticalSpacing", 1180);
    keywordIds.put("displayHorizontalDrawingGridEvery", 1181);
    keywordIds.put("displayVerticalDrawingGridEvery", 1182);
    keywordIds.put("doNotUseMarginsForDrawingGridOrigin", 1183);
    keywordIds.put("drawingGridHorizontalOrigin", 1184);
    keywordIds.put("drawingGridVerticalOrigin", 1185);
    keywordIds.put("doNotShadeFormData", 1186);
    keywordIds.put("noPunctuationKerning", 1187);
    keywordIds.put("characterSpacingControl", 1188);
    keywordIds.put("printTwoOnOne", 1189);
    keywordIds.put("strictFirstAndLastChars", 1190);
    keywordIds.put("noLineBreaksAfter", 1191);
    keywordIds.put("noLineBreaksBefore", 1192);
    keywordIds.put("savePreviewPicture", 1193);
    keywordIds.put("doNotValidateAgainstSchema", 1194);
    keywordIds.put("saveInvalidXml", 1195);
    keywordIds.put("ignoreMixedContent", 1196);
    keywordIds.put("alwaysShowPlaceholderText", 1197);
    keywordIds.put("doNotDemarcateInvalidXml", 1198);
    keywordIds.put("saveXmlDataOnly", 1199);
    keywordIds.put("useXSLTWhenSaving", 1200);
    keywordIds.put("saveThroughXslt", 1201);
    keywordIds.put("showXMLTags", 1202);
    keywordIds.put("alwaysMergeEmptyNamespace", 1203);
    keywordIds.put("updateFields", 1204);
    keywordIds.put("hdrShapeDefaults", 1205);
    keywordIds.put("compat", 1206);
    keywordIds.put("docVars", 1207);
    keywordIds.put("rsids", 1208);
    keywordIds.put("mathPr", 1209);
    keywordIds.put("uiCompat97To2003", 1210);
    keywordIds.put("attachedSchema", 1211);
    keywordIds.put("themeFontLang", 1212);
    keywordIds.put("clrSchemeMapping", 1213);
    keywordIds.put("doNotIncludeSubdocsInStats", 1214);
    keywordIds.put("doNotAutoCompressPictures", 1215);
    keywordIds.put("forceUpgrade", 1216);
    keywordIds.put("captions", 1217);
    keywordIds.put("readModeInkLockDown", 1218);
    keywordIds.put("smartTagType", 1219);
    keywordIds.put("schemaLibrary", 1220);
    keywordIds.put("shapeDefaults", 1221);
    keywordIds.put("doNotEmbedSmartTags", 1222);
    keywordIds.put("decimalSymbol", 1223);
    keywordIds.put("listSeparator", 1224);
    keywordIds.put("docId", 1225);
    keywordIds.put("chartTrackingRefBased", 1226);
    // Positions 1227 and 1228 are placeholders, so "latentStyles" is 1229.
    keywordIds.put("latentStyles", 1229);
    keywordIds.put("stylesInUse", 1230);
    keywordIds.put("headingStyles", 1231);
    keywordIds.put("numberingStyles", 1232);
    keywordIds.put("tableStyles", 1233);
    keywordIds.put("directFormattingOnRuns", 1234);
    keywordIds.put("directFormattingOnParagraphs", 1235);
    keywordIds.put("directFormattingOnNumbering", 1236);
    keywordIds.put("directFormattingOnTables", 1237);
    keywordIds.put("clearFormatting", 1238);
    keywordIds.put("top3HeadingStyles", 1239);
    keywordIds.put("visibleStyles", 1240);
    keywordIds.put("alternateStyleNames", 1241);
    keywordIds.put("priority", 1242);
    keywordIds.put("basedOn", 1243);
    // The leading zeros are part of each key, so only the full four-character text matches.
    keywordIds.put("0000", 1244);
    keywordIds.put("0001", 1245);
    keywordIds.put("0002", 1246);
    keywordIds.put("0003", 1247);
    keywordIds.put("0004", 1248);
    keywordIds.put("0005", 1249);
    keywordIds.put("frameset", 1250);
    keywordIds.put("divs", 1251);
    keywordIds.put("encoding", 1252);
    keywordIds.put("optimizeForBrowser", 1253);
    keywordIds.put("relyOnVML", 1254);
    keywordIds.put("allowPNG", 1255);
    keywordIds.put("doNotRelyOnCSS", 1256);
    keywordIds.put("doNotSaveAsSingleFile", 1257);
    keywordIds.put("doNotOrganizeInFolder", 1258);
    keywordIds.put("doNotUseLongFileNames", 1259);
    keywordIds.put("pixelsPerInch", 1260);
    keywordIds.put("targetScreenSz", 1261);
    keywordIds.put("saveSmartTagsAsXml", 1262);
    keywordIds.put("on", 1263);
    keywordIds.put("off", 1264);
    keywordIds.put("target", 1265);
    keywordIds.put("title", 1266);
    keywordIds.put("longDesc", 1267);
    keywordIds.put("sourceFileName", 1268);
    keywordIds.put("marW", 1269);
    keywordIds.put("marH", 1270);
    keywordIds.put("scrollbar", 1271);
    keywordIds.put("noResizeAllowed", 1272);
    keywordIds.put("linkedToFile", 1273);
    keywordIds.put("rows", 1274);
    keywordIds.put("noBorder", 1275);
    keywordIds.put("flatBorders", 1276);
    keywordIds.put("framesetSplitbar", 1277);
    keywordIds.put("frameLayout", 1278);
    keywordIds.put("numPicBulletId", 1279);
    keywordIds.put("nothing", 1280);
    keywordIds.put("legacySpace", 1281);
    keywordIds.put("legacyIndent", 1282);
    keywordIds.put("lvlRestart", 1283);
    keywordIds.put("isLgl", 1284);
    keywordIds.put("suff", 1285);
    keywordIds.put("lvlText", 1286);
    keywordIds.put("lvlPicBulletId", 1287);
    keywordIds.put("lvlJc", 1288);
    keywordIds.put("tplc", 1289);
    keywordIds.put("tentative", 1290);
    keywordIds.put("singleLevel", 1291);
    keywordIds.put("multilevel", 1292);
    keywordIds.put("hybridMultilevel", 1293);
    keywordIds.put("nsid", 1294);
    keywordIds.put("multiLevelType", 1295);
    keywordIds.put("tmpl", 1296);
    keywordIds.put("styleLink", 1297);
    keywordIds.put("numStyleLink", 1298);
    keywordIds.put("lvl", 1299);
    keywordIds.put("abstractNumId", 1300);
    keywordIds.put("startOverride", 1301);
    keywordIds.put("lvlOverride", 1302);
    keywordIds.put("numPicBullet", 1303);
    keywordIds.put("abstractNum", 1304);
    keywordIds.put("numIdMacAtCleanup", 1305);
    keywordIds.put("wholeTable", 1306);
    keywordIds.put("firstCol", 1307);
    keywordIds.put("lastCol", 1308);
    keywordIds.put("band1Vert", 1309);
    keywordIds.put("band2Vert", 1310);
    keywordIds.put("band1Horz", 1311);
    keywordIds.put("band2Horz", 1312);
    keywordIds.put("neCell", 1313);
    keywordIds.put("nwCell", 1314);
    keywordIds.put("seCell", 1315);
    keywordIds.put("swCell", 1316);
    keywordIds.put("paragraph", 1317);
    keywordIds.put("character", 1318);
    // The root element "numbering" has id 1319, which is kind 3319 in the w namespace.
    keywordIds.put("numbering", 1319);
    keywordIds.put("aliases", 1320);
    keywordIds.put("link", 1321);
    keywordIds.put("autoRedefine", 1322);
    keywordIds.put("uiPriority", 1323);
    keywordIds.put("semiHidden", 1324);
    keywordIds.put("unhideWhenUsed", 1325);
    keywordIds.put("qFormat", 1326);
    keywordIds.put("locked", 1327);
    keywordIds.put("personal", 1328);
    keywordIds.put("personalCompose", 1329);
    keywordIds.put("personalReply", 1330);
    keywordIds.put("tblStylePr", 1331);
    keywordIds.put("styleId", 1332);
    keywordIds.put("customStyle", 1333);
    keywordIds.put("lsdException", 1334);
    keywordIds.put("defLockedState", 1335);
    keywordIds.put("defUIPriority", 1336);
    keywordIds.put("defSemiHidden", 1337);
    keywordIds.put("defUnhideWhenUsed", 1338);
    keywordIds.put("defQFormat", 1339);
    keywordIds.put("count", 1340);
    keywordIds.put("docDefaults", 1341);
    keywordIds.put("style", 1342);
    keywordIds.put("decorative", 1343);
    keywordIds.put("modern", 1344);
    keywordIds.put("roman", 1345);
    keywordIds.put("script", 1346);
    keywordIds.put("swiss", 1347);
    keywordIds.put("variable", 1348);
    keywordIds.put("usb0", 1349);
    keywordIds.put("usb1", 1350);
    keywordIds.put("usb2", 1351);
    keywordIds.put("usb3", 1352);
    keywordIds.put("csb0", 1353);
    keywordIds.put("csb1", 1354);
    keywordIds.put("fontKey", 1355);
    keywordIds.put("subsetted", 1356);
    keywordIds.put("altName", 1357);
    keywordIds.put("panose1", 1358);
    keywordIds.put("charset", 1359);
    keywordIds.put("family", 1360);
    keywordIds.put("notTrueType", 1361);
    keywordIds.put("pitch", 1362);
    keywordIds.put("sig", 1363);
    keywordIds.put("embedRegular", 1364);
    keywordIds.put("embedBold", 1365);
    keywordIds.put("embedItalic", 1366);
    keywordIds.put("embedBoldItalic", 1367);
    keywordIds.put("blockQuote", 1368);
    keywordIds.put("bodyDiv", 1369);
    keywordIds.put("marLeft", 1370);
    keywordIds.put("marRight", 1371);
    keywordIds.put("marTop", 1372);
    keywordIds.put("marBottom", 1373);
    keywordIds.put("divBdr", 1374);
    keywordIds.put("divsChild", 1375);
    keywordIds.put("div", 1376);
    // "txbxContent" is 1377. It is one of the root names getTypeViaElement maps to a state of its
    // own.
    keywordIds.put("txbxContent", 1377);
    keywordIds.put("comment", 1378);
    keywordIds.put("footnotes", 1379);
    keywordIds.put("endnotes", 1380);
    // "hdr" (1381) and "ftr" (1382) have different ids and different kinds, 3381 and 3382. As
    // roots, getTypeViaElement gives both the same hdrFtrType object.
    keywordIds.put("hdr", 1381);
    keywordIds.put("ftr", 1382);
    keywordIds.put("namespaceuri", 1383);
    keywordIds.put("url", 1384);
    keywordIds.put("background1", 1385);
    keywordIds.put("text1", 1386);
    keywordIds.put("background2", 1387);
    keywordIds.put("text2", 1388);
    keywordIds.put("pg", 1389);
    keywordIds.put("behavior", 1390);
    keywordIds.put("autoExp", 1391);
    keywordIds.put("toolbar", 1392);
    keywordIds.put("speller", 1393);
    keywordIds.put("formFld", 1394);
    keywordIds.put("bbPlcHdr", 1395);
    keywordIds.put("any", 1396);
    keywordIds.put("docParts", 1397);
    keywordIds.put("coverPg", 1398);
    keywordIds.put("eq", 1399);
    keywordIds.put("ftrs", 1400);
    keywordIds.put("hdrs", 1401);
    keywordIds.put("tbls", 1402);
    keywordIds.put("watermarks", 1403);
    keywordIds.put("autoTxt", 1404);
    keywordIds.put("txtBox", 1405);
    keywordIds.put("pgNumT", 1406);
    keywordIds.put("pgNumB", 1407);
    keywordIds.put("pgNumMargins", 1408);
    keywordIds.put("tblOfContents", 1409);
    keywordIds.put("bib", 1410);
    keywordIds.put("custQuickParts", 1411);
    keywordIds.put("custCoverPg", 1412);
    keywordIds.put("custEq", 1413);
    keywordIds.put("custFtrs", 1414);
    keywordIds.put("custHdrs", 1415);
    keywordIds.put("custPgNum", 1416);
    keywordIds.put("custTbls", 1417);
    keywordIds.put("custWatermarks", 1418);
    keywordIds.put("custAutoTxt", 1419);
    keywordIds.put("custTxtBox", 1420);
    keywordIds.put("custPgNumT", 1421);
    keywordIds.put("custPgNumB", 1422);
    keywordIds.put("custPgNumMargins", 1423);
    keywordIds.put("custTblOfContents", 1424);
    keywordIds.put("custBib", 1425);
    keywordIds.put("custom1", 1426);
    keywordIds.put("custom2", 1427);
    keywordIds.put("custom3", 1428);
    keywordIds.put("custom4", 1429);
    keywordIds.put("custom5", 1430);
    keywordIds.put("gallery", 1431);
    keywordIds.put("decorated", 1432);
    keywordIds.put("category", 1433);
    keywordIds.put("types", 1434);
    keywordIds.put("behaviors", 1435);
    keywordIds.put("description", 1436);
    keywordIds.put("guid", 1437);
    keywordIds.put("docPartPr", 1438);
    keywordIds.put("docPartBody", 1439);
    // "settings" is 1440, so a w:settings root has kind 3440.
    keywordIds.put("settings", 1440);
    keywordIds.put("webSettings", 1441);
    // "fonts" (1442) and "font" (743) are unrelated keys. A lookup never treats one as a prefix or
    // plural of the other.
    keywordIds.put("fonts", 1442);
    keywordIds.put("styles", 1443);
    keywordIds.put("above", 1444);
    keywordIds.put("below", 1445);
    keywordIds.put("chapNum", 1446);
    keywordIds.put("heading", 1447);
    keywordIds.put("noLabel", 1448);
    keywordIds.put("caption", 1449);
    keywordIds.put("autoCaption", 1450);
    keywordIds.put("autoCaptions", 1451);
    keywordIds.put("background", 1452);
    keywordIds.put("body", 1453);
    keywordIds.put("conformance", 1454);
    // "document" is 1455, and w:document has kind 3455.
    keywordIds.put("document", 1455);
    // 1456 is the highest id that getNameId still puts in the 2000 range. Its test is id > 1456,
    // which this id does not pass.
    keywordIds.put("glossaryDocument", 1456);
    // The three names that getNameId places in the markup compatibility range must keep the three
    // highest ids. getNameId adds 32000 to anything above 1459 - 3, so "AlternateContent" becomes
    // 33457. That is the same value getKind gives for this name in the markup compatibility
    // namespace.
    keywordIds.put("AlternateContent", 1457);
    keywordIds.put("Choice", 1458);
    // 1459 is the highest id, and the literal 1459 in getNameId must stay equal to it. A name
    // appended after this one would also land in the 32000 range there. A name inserted earlier in
    // keywordNames shifts these three ids and every put that follows, so the literal has to rise
    // with them.
    keywordIds.put("Fallback", 1459);
  }

  /**
   * Java runs the superclass constructor and then every field initializer of this class before
   * this body. All handler objects below are therefore built first, each given a reference to a
   * transform whose parentTransform is still null. Each instance gets its own set of handler
   * objects, while keywordIds and keywordNames are static and shared by all instances. A null
   * argument is stored as given; nothing here checks it.
   */
  public MsooxWordProcessingTransform(ParentedTransform parentTransform) {
    this.parentTransform = parentTransform;
  }

  /** Set the source for the XMLTransform. */
  @Override
  public void setSource(RandomAccessReader source) throws IOException {
    // Only the field changes. A cursor returned earlier by getSink was handed the previous value
    // when it was created. This body throws nothing; the IOException comes from the overridden
    // declaration, which an override may narrow but not widen.
    this.source = source;
  }

  /**
   * Returns the reader given to setSource, or null if none has been set yet.
   */
  @Override
  public RandomAccessReader getParentStream() {
    return source;
  }

  /* returns the keyword id of the name in qname, or 0 if the name is not a keyword */
  public int lookupEnumeration(StringBuffer qname, int start, int len) throws TransformException {
    // StringBuffer.substring throws StringIndexOutOfBoundsException in three cases: start is
    // negative, start + len passes the buffer length, or the end falls before start, including
    // when start + len overflows. Nothing is caught here, so a bad range surfaces as that
    // exception rather than a TransformException. Example: a buffer holding "w:p" with start 2 and
    // len 1 gives the key "p" and id 439.
    Integer id = keywordIds.get(qname.substring(start, start + len));
    // Any text that is not an exact key ends here. Wrong case, the "#" placeholders and the
    // position-0 text "Not an element!" are all absent from the map. So 0 always means "not a
    // keyword" and never a real position.
    if (id == null)
      return 0;
    // Unboxed here. A found id is always between 1 and 1459, never 0, because no put uses 0.
    return id;
  }

  /*-------------- getKind -------------------*/
  /* returns the keyword id of the local name plus the range of its namespace: w 2000, math 4000, w15 8000, relationships 12000, wp 16000, xml 20000, w14 24000, schema library 28000, markup compatibility 32000;
   * other namespaces give 0.
   */
  @Override
  public int getKind(XmlNamespace namespace, StringBuffer qname, int start, int len) throws TransformException {
    // The lookup runs before the namespace test. A bad range therefore throws even for a namespace
    // that would return 0, and a keyword in an unlisted namespace is still looked up and then
    // dropped.
    int id = lookupEnumeration(qname, start, len);
    // Namespaces are compared with ==, so only the exact XmlNamespace constants below select a
    // range. Ids never exceed 1459, so each range stays inside its own block: w spans 2000 to
    // 3459, math 4000 to 5459, and markup compatibility 32000 to 33459. The unknown namespace's 0
    // to 1459 sits below all of them. A non-keyword name in a listed namespace still gets its
    // base, for example 2000 in w. That value stays distinct from the 0 returned both for a
    // non-keyword without a namespace and for any unlisted namespace. Example: Choice in the
    // markup compatibility namespace gives 32000 + 1458 = 33458.
    if (namespace == XmlNamespace.unknownNamespace)
      return id;
    else if (namespace == XmlNamespace.openxml_wordprocessing)
      return 2000 + id;
    else if (namespace == XmlNamespace.openxml_office_math)
      return 4000 + id;
    else if (namespace == XmlNamespace.ms_2012_word_wordml)
      return 8000 + id;
    else if (namespace == XmlNamespace.openxml_office_relref)
      return 12000 + id;
    else if (namespace == XmlNamespace.openxml_drawing_wp)
      return 16000 + id;
    else if (namespace == XmlNamespace.xml)
      return 20000 + id;
    else if (namespace == XmlNamespace.ms_2010_word_wordml)
      return 24000 + id;
    else if (namespace == XmlNamespace.openxml_office_schemalib)
      return 28000 + id;
    else if (namespace == XmlNamespace.openxml_markup_compatibility)
      return 32000 + id;
    else
      return 0;
  }

  /**
   * Returns a DataSink to handle the root element.
   */
  @Override
  public DataSink getSink() throws IOException {
    // Each call builds a new cursor and a new ElementDispatcher, so two sinks never share a
    // dispatcher object. getType(null) builds the same kind of dispatcher. The source field is
    // read at this moment, so setSource has to come first for the cursor to get a reader.
    return new XmlCursor(this, source, 0L, new ElementDispatcher(this), 0);
  }

  /** Convenience method that turns data into SAX events. */
  @Override
  public void toSax(ContentHandler sink) throws IOException, SAXException {
    // A new SAXOutputHandler is made on each call and bound to this transform. It receives the
    // caller's ContentHandler on the next line, before the cursor that could send it events
    // exists.
    SAXOutputHandler saxHandler = new SAXOutputHandler(this);
    saxHandler.setSink(sink);

    // The class is final, so getSink here is always the method above and the cast to XmlCursor
    // cannot fail. Each call to toSax works on its own cursor.
    XmlCursor cursor = (XmlCursor)getSink();
    // The handler is attached before touchSubtree, the last step here, so it is in place whenever
    // that call produces events.
    cursor.setEventHandler(saxHandler);
    // IOException and SAXException from this call reach the caller unchanged. Nothing here closes
    // the source or detaches the handler afterwards.
    cursor.touchSubtree(true);
  }

  /**
   * Returns the parent set by the constructor, or by a later write to the public field. It is null
   * for code that runs during the field initializers.
   */
  @Override
  public ParentedTransform getParentTransform() {
    return parentTransform;
  }

  /** The state implementation for the type CT_Empty */
  public final CursorState emptyState = new EmptyElementHandler(this);

  /** The state implementation for the type CT_OnOff */
  public final CursorState onOffState = new OnOffValueHandler(this);

  /** The state implementation for the type CT_LongHexNumber */
  public final CursorState longHexNumberState = new AttachPoint(this);

  /** The state implementation for the type CT_Charset */
  public final CursorState charsetType = new BinaryValueHandler(this);

  /** The state implementation for the type CT_DecimalNumber */
  public final CursorState decimalNumberType = new ValueElementHandler2(this);

  /** The state implementation for the type CT_UnsignedDecimalNumber */
  public final CursorState unsignedDecimalNumberType = new AttachPoint(this);

  /** The state implementation for the type CT_DecimalNumberOrPrecent */
  public final CursorState decimalNumberOrPrecentType = new AttachPoint(this);

  /** The state implementation for the type CT_TwipsMeasure */
  public final CursorState twipsMeasureType = new AttachPoint(this);

  /** The state implementation for the type CT_SignedTwipsMeasure */
  public final CursorState signedTwipsMeasureType = new AttachPoint(this);

  /** The state implementation for the type CT_PixelsMeasure */
  public final CursorState pixelsMeasureType = new AttachPoint(this);

  /** The state implementation for the type CT_HpsMeasure */
  public final CursorState hpsMeasureType = new AttachPoint(this);

  /** The state implementation for the type CT_SignedHpsMeasure */
  public final CursorState signedHpsMeasureType = new AttachPoint(this);

  /** The state implementation for the type CT_MacroName */
  public final CursorState macroNameType = new AttachPoint(this);

  /** The state implementation for the type CT_String */
  public final CursorState stringType = new ValHandler(this);

  /** The state implementation for the type CT_TextScale */
  public final CursorState textScaleType = new AttachPoint(this);

  /** The state implementation for the type CT_Highlight */
  public final CursorState highlightType = new AttachPoint(this);

  /** The state implementation for the type CT_Color */
  public final CursorState colorState = new ColorHandler(this);

  /** The state implementation for the type CT_Lang */
  public final CursorState langType = new ValueAttribute(this);

  /** The state implementation for the type CT_Guid */
  public final CursorState guidState = new AttachPoint(this);

  /** The state implementation for the type CT_Underline */
  public final CursorState underlineType = new ColorAttributes(this);

  /** The state implementation for the type CT_TextEffect */
  public final CursorState textEffectType = new EnumValueHandler5(this);

  /** The state implementation for the type CT_Border */
  public final CursorState borderType = new Border2(this);

  /** The state implementation for the type CT_Shd */
  public final CursorState shdType = new ShadingHandler(this);

  /** The state implementation for the type CT_VerticalAlignRun */
  public final CursorState verticalAlignRunState = new AttachPoint(this);

  /** The state implementation for the type CT_FitText */
  public final CursorState fitTextType = new NumericValueBinding(this);

  /** The state implementation for the type CT_Em */
  public final CursorState emType = new EnumValueElement4(this);

  /** The state implementation for the type CT_Language */
  public final CursorState languageType = new LanguageHandler(this);

  /** The state implementation for the type CT_EastAsianLayout */
  public final CursorState eastAsianLayoutType = new EastAsianLayoutHandler(this);

  /** The state implementation for the type CT_FramePr */
  public final CursorState framePrType = new FrameProperties(this);

  /** The state implementation for the type CT_TabStop */
  public final CursorState tabStopType = new TabTransform(this);

  /** The state implementation for the type CT_Spacing */
  public final CursorState spacingType = new SpacingElementHandler(this);

  /** The state implementation for the type CT_Ind */
  public final CursorState indType = new Indentation(this);

  /** The state implementation for the type CT_Jc */
  public final CursorState jcType = new EnumAttrHandler(this);

  /** The state implementation for the type CT_JcTable */
  public final CursorState jcTableType = new AttachPoint(this);

  /** The state implementation for the type CT_View */
  public final CursorState viewType = new AttachPoint(this);

  /** The state implementation for the type CT_Zoom */
  public final CursorState zoomType = new ValuePercent(this);

  /** The state implementation for the type CT_WritingStyle */
  public final CursorState writingStyleType = new SettingsHandler(this);

  /** The state implementation for the type CT_Proof */
  public final CursorState proofType = new SpellingGrammarHandler(this);

  /** The state implementation for the type CT_DocType */
  public final CursorState docTypeType = new StringAttributeHandler(this);

  /** The state implementation for the type CT_MailMergeDocType */
  public final CursorState mailMergeDocTypeType = new AttachPoint(this);

  /** The state implementation for the type CT_MailMergeDataType */
  public final CursorState mailMergeDataTypeType = new AttachPoint(this);

  /** The state implementation for the type CT_MailMergeDest */
  public final CursorState mailMergeDestType = new AttachPoint(this);

  /** The state implementation for the type CT_MailMergeOdsoFMDFieldType */
  public final CursorState mailMergeOdsoFMDFieldTypeType = new AttachPoint(this);

  /** The state implementation for the type CT_TrackChangesView */
  public final CursorState trackChangesViewType = new RevisionView(this);

  /** The state implementation for the type CT_Kinsoku */
  public final CursorState kinsokuType = new LangValueAttributeHandler(this);

  /** The state implementation for the type CT_TextDirection */
  public final CursorState textDirectionType = new ValueElement(this);

  /** The state implementation for the type CT_TextAlignment */
  public final CursorState textAlignmentType = new AttachPoint(this);

  /** The state implementation for the type CT_Markup */
  public final CursorState markupType = new IdAttribute(this);

  /** The state implementation for the type CT_TrackChange */
  public final CursorState trackChangeType = new AnnotationAttributes(this);

  /** The state implementation for the type CT_CellMergeTrackChange */
  public final CursorState cellMergeTrackChangeType = new RevisionAttributes(this);

  /** The state implementation for the type CT_TrackChangeRange */
  public final CursorState trackChangeRangeType = new DisplacedAnnotation(this);

  /** The state implementation for the type CT_MarkupRange */
  public final CursorState markupRangeType = new MarkupIdElement(this);

  /** The state implementation for the type CT_BookmarkRange */
  public final CursorState bookmarkRangeType = new BookmarkRangeHandler(this);

  /** The state implementation for the type CT_Bookmark */
  public final CursorState bookmarkType = new BookmarkStartHandler(this);

  /** The state implementation for the type CT_MoveBookmark */
  public final CursorState moveBookmarkType = new BookmarkStart(this);

  /** The state implementation for the type CT_Comment */
  public final CursorState commentType = new TrackChangeAnnotation(this);

  /** The state implementation for the type CT_TrackChangeNumbering */
  public final CursorState trackChangeNumberingType = new RevisionInfoElement(this);

  /** The state implementation for the type CT_TblPrExChange */
  public final CursorState tblPrExChangeType = new RevisionInsert(this);

  /** The state implementation for the type CT_TcPrChange */
  public final CursorState tcPrChangeType = new Annotation(this);

  /** The state implementation for the type CT_TrPrChange */
  public final CursorState trPrChangeType = new TrackedAnnotation(this);

  /** The state implementation for the type CT_TblGridChange */
  public final CursorState tblGridChangeType = new IntegerIdHandler(this);

  /** The state implementation for the type CT_TblPrChange */
  public final CursorState tblPrChangeType = new RevisionAttributesHandler(this);

  /** The state implementation for the type CT_SectPrChange */
  public final CursorState sectPrChangeType = new IdAuthorDateAttributes(this);

  /** The state implementation for the type CT_PPrChange */
  public final CursorState pPrChangeType = new RevisionDelete(this);

  /** The state implementation for the type CT_RPrChange */
  public final CursorState rPrChangeType = new Annotation2(this);

  /** The state implementation for the type CT_ParaRPrChange */
  public final CursorState paraRPrChangeType = new Annotation2(this);

  /** The state implementation for the type CT_RPr */
  public final CursorState rPrType = new ElementHandler2(this);

  /** The state implementation for the type CT_RunTrackChange */
  public final CursorState runTrackChangeType = new TrackedChange(this);

  /** The state implementation for the type CT_NumPr */
  public final CursorState numPrType = new AltElementSequenceReader(this);

  /** The state implementation for the type CT_PBdr */
  public final CursorState pBdrType = new TabsTransform(this);

  /** The state implementation for the type CT_Tabs */
  public final CursorState tabsType = new RepeatedElementHandler(this);

  /** The state implementation for the type CT_TextboxTightWrap */
  public final CursorState textboxTightWrapType = new ValElement(this);

  /** The state implementation for the type CT_PPr */
  public final CursorState pPrType = new WordprocessingElementBinding2(this);

  /** The state implementation for the type CT_PPrBase */
  public final CursorState pPrBaseType = new ChildElementHandler(this);

  /** The state implementation for the type CT_PPrGeneral */
  public final CursorState pPrGeneralType = new WordProcessingElementHandler7(this);

  /** The state implementation for the type CT_Control */
  public final CursorState controlType = new ControlHandler(this);

  /** The state implementation for the type CT_Background */
  public final CursorState backgroundType = new ColorAttributeWriter(this);

  /** The state implementation for the type CT_Rel */
  public final CursorState relType = new RelIdAttribute2(this);

  /** The state implementation for the type CT_Object */
  public final CursorState objectType = new OrigOffsetAttributeHandler(this);

  /** The state implementation for the type CT_Picture */
  public final CursorState pictureType = new WordProcessingContent(this);

  /** The state implementation for the type CT_ObjectEmbed */
  public final CursorState objectEmbedType = new OleObjectProperty(this);

  /** The state implementation for the type CT_ObjectLink */
  public final CursorState objectLinkType = new OleObjectHandler(this);

  /** The state implementation for the type CT_Drawing */
  public final CursorState drawingType = new DrawingHandler(this);

  /** The state implementation for the type CT_SimpleField */
  public final CursorState simpleFieldType = new InstrTextHandler(this);

  /** The state implementation for the type CT_FFTextType */
  public final CursorState fFTextTypeType = new EnumValueHandler8(this);

  /** The state implementation for the type CT_FFName */
  public final CursorState fFNameType = new AttachPoint(this);

  /** The state implementation for the type CT_FldChar */
  public final CursorState fldCharType = new FldChar(this);

  /** The state implementation for the type CT_Hyperlink */
  public final CursorState hyperlinkType = new HyperlinkState(this);

  /** The state implementation for the type CT_FFData */
  public final CursorState fFDataType = new SequenceHandler2(this);

  /** The state implementation for the type CT_FFHelpText */
  public final CursorState fFHelpTextType = new TypeValElement(this);

  /** The state implementation for the type CT_FFStatusText */
  public final CursorState fFStatusTextType = new TypeValueHandler(this);

  /** The state implementation for the type CT_FFCheckBox */
  public final CursorState fFCheckBoxType = new WordElementBinding(this);

  /** The state implementation for the type CT_FFTextInput */
  public final CursorState fFTextInputType = new ChildSequenceHandler10(this);

  /** The state implementation for the type CT_SectType */
  public final CursorState sectTypeType = new AttachPoint(this);

  /** The state implementation for the type CT_PaperSource */
  public final CursorState paperSourceType = new PairAttribute(this);

  /** The state implementation for the type CT_PageSz */
  public final CursorState pageSzType = new PageSize(this);

  /** The state implementation for the type CT_PageMar */
  public final CursorState pageMarType = new PageMargins(this);

  /** The state implementation for the type CT_PageBorder */
  public final CursorState pageBorderType = new Border(this);

  /** The state implementation for the type CT_BottomPageBorder */
  public final CursorState bottomPageBorderType = new BorderAttributes(this);

  /** The state implementation for the type CT_TopPageBorder */
  public final CursorState topPageBorderType = new WordBorder(this);

  /** The state implementation for the type CT_LineNumber */
  public final CursorState lineNumberType = new CountElement(this);

  /** The state implementation for the type CT_PageNumber */
  public final CursorState pageNumberType = new PageNumberType(this);

  /** The state implementation for the type CT_Column */
  public final CursorState columnType = new XmlSpaceHandler(this);

  /** The state implementation for the type CT_Columns */
  public final CursorState columnsType = new Columns(this);

  /** The state implementation for the type CT_VerticalJc */
  public final CursorState verticalJcType = new ValEnumElement(this);

  /** The state implementation for the type CT_DocGrid */
  public final CursorState docGridType = new DocGrid(this);

  /** The state implementation for the type CT_HdrFtrRef */
  public final CursorState hdrFtrRefType = new IdTypeAttributeElement(this);

  /** The state implementation for the type CT_HdrFtr */
  public final CursorState hdrFtrType = new WordprocessingElementHandler(this);

  /** The state implementation for the type CT_SectPr */
  public final CursorState sectPrType = new RsidAttributeHandler(this);

  /** The state implementation for the type CT_SectPrBase */
  public final CursorState sectPrBaseType = new RsidAwareElement(this);

  /** The state implementation for the type CT_SdtPr */
  public final CursorState sdtPrType = new OpenXmlWordprocessingHandler(this);

  /** The state implementation for the type CT_Settings */
  public final CursorState settingsType = new WordProcessingElementHandler13(this);

  /** The state implementation for the type CT_WriteProtection */
  public final CursorState writeProtectionType = new ProtectionSettings(this);

  /** The state implementation for the type CT_DocProtect */
  public final CursorState docProtectType = new DocumentProtection(this);

  /** The state implementation for the type CT_Style */
  public final CursorState styleType = new StyleAttributes(this);

  /** The state implementation for the type CT_TblPrBase */
  public final CursorState tblPrBaseType = new ChildSequenceHandler2(this);

  /** The state implementation for the type CT_TblPrExBase */
  public final CursorState tblPrExBaseType = new WordProcessingElementHandler5(this);

  /** The state implementation for the type CT_TcPr */
  public final CursorState tcPrType = new WordElementHandler2(this);

  /** The state implementation for the type CT_TcPrInner */
  public final CursorState tcPrInnerType = new WordProcessingElementHandler10(this);

  /** The state implementation for the type CT_TcPrBase */
  public final CursorState tcPrBaseType = new SequenceChildHandler2(this);

  /** The state implementation for the type CT_ParaRPr */
  public final CursorState paraRPrType = new WordProcessingElementHandler4(this);

  /** The state implementation for the type CT_ParaRPrOriginal */
  public final CursorState paraRPrOriginalType = new WordProcessingElementHandler(this);

  /** The state implementation for the type CT_RPrOriginal */
  public final CursorState rPrOriginalType = new WordProcessingHandler3(this);

  /** The state implementation for the type CT_NumLvl */
  public final CursorState numLvlType = new NumberingLevelHandler(this);

  /** The state implementation for the type CT_Br */
  public final CursorState brType = new TypeClearElement(this);

  /** The state implementation for the type CT_PTab */
  public final CursorState pTabType = new PositionalTab(this);

  /** The state implementation for the type CT_Sym */
  public final CursorState symType = new FontAttributeHandler(this);

  /** The state implementation for the type CT_ProofErr */
  public final CursorState proofErrType = new TypeAttributeBinding(this);

  /** The state implementation for the type CT_Perm */
  public final CursorState permType = new BookmarkRef(this);

  /** The state implementation for the type CT_PermStart */
  public final CursorState permStartType = new BookmarkAttributes(this);

  /** The state implementation for the type CT_Text */
  public final CursorState textType = new SpacePreservingText(this);

  /** The state implementation for the type CT_R */
  public final CursorState rState = new RsidElementHandler(this);

  /** The state implementation for the type CT_Fonts */
  public final CursorState fontsType = new RunFonts(this);

  /** The state implementation for the type CT_MathCtrlDel */
  public final CursorState mathCtrlDelType = new Annotation2(this);

  /** The state implementation for the type CT_AltChunkPr */
  public final CursorState altChunkPrType = new OptionalElementHandler(this);

  /** The state implementation for the type CT_RubyAlign */
  public final CursorState rubyAlignType = new EnumAttrHandlerQ(this);

  /** The state implementation for the type CT_RubyPr */
  public final CursorState rubyPrType = new ListElementHandler(this);

  /** The state implementation for the type CT_RubyContent */
  public final CursorState rubyContentType = new WordProcessingElementHandler3(this);

  /** The state implementation for the type CT_Ruby */
  public final CursorState rubyType = new ChildElementHandler6(this);

  /** The state implementation for the type CT_Lock */
  public final CursorState lockType = new ValAttributeHandler3(this);

  /** The state implementation for the type CT_SdtListItem */
  public final CursorState sdtListItemType = new DisplayTextAttributesElement(this);

  /** The state implementation for the type CT_SdtDateMappingType */
  public final CursorState sdtDateMappingTypeType = new ValueElement2(this);

  /** The state implementation for the type CT_CalendarType */
  public final CursorState calendarTypeType = new AttachPoint(this);

  /** The state implementation for the type CT_SdtDate */
  public final CursorState sdtDateType = new FullDateHandler(this);

  /** The state implementation for the type CT_SdtComboBox */
  public final CursorState sdtComboBoxType = new LastValueElement(this);

  /** The state implementation for the type CT_SdtDocPart */
  public final CursorState sdtDocPartType = new ChildElementHandler7(this);

  /** The state implementation for the type CT_SdtDropDownList */
  public final CursorState sdtDropDownListType = new LastValueHandler(this);

  /** The state implementation for the type CT_Placeholder */
  public final CursorState placeholderType = new ElementWithOptionalChildHandler(this);

  /** The state implementation for the type CT_SdtText */
  public final CursorState sdtTextType = new MultiLineHandler(this);

  /** The state implementation for the type CT_DataBinding */
  public final CursorState dataBindingType = new DataBindingElement(this);

  /** The state implementation for the type CT_SdtEndPr */
  public final CursorState sdtEndPrType = new ChildSequenceHandler3(this);

  /** The state implementation for the type CT_DirContentRun */
  public final CursorState dirContentRunType = new OnOffPropertyHandler(this);

  /** The state implementation for the type CT_BdoContentRun */
  public final CursorState bdoContentRunType = new EnumValueElement2(this);

  /** The state implementation for the type CT_SdtContentRun */
  public final CursorState sdtContentRunType = new WordProcessingElementHandler8(this);

  /** The state implementation for the type CT_SdtContentBlock */
  public final CursorState sdtContentBlockType = new WordProcessingElementHandler9(this);

  /** The state implementation for the type CT_SdtContentRow */
  public final CursorState sdtContentRowType = new WordProcessingElementHandler2(this);

  /** The state implementation for the type CT_SdtContentCell */
  public final CursorState sdtContentCellType = new WordProcessingHandler(this);

  /** The state implementation for the type CT_SdtBlock */
  public final CursorState sdtBlockType = new WordprocessingElementBinding(this);

  /** The state implementation for the type CT_SdtRun */
  public final CursorState sdtRunType = new ChildSequenceHandler4(this);

  /** The state implementation for the type CT_SdtCell */
  public final CursorState sdtCellType = new ChildSequenceHandler4(this);

  /** The state implementation for the type CT_SdtRow */
  public final CursorState sdtRowType = new ChildSequenceHandler4(this);

  /** The state implementation for the type CT_Attr */
  public final CursorState attrType = new CustomProperty(this);

  /** The state implementation for the type CT_CustomXmlRun */
  public final CursorState customXmlRunType = new WordprocessingElementHandler2(this);

  /** The state implementation for the type CT_SmartTagRun */
  public final CursorState smartTagRunType = new WordProcessingElementHandler11(this);

  /** The state implementation for the type CT_CustomXmlBlock */
  public final CursorState customXmlBlockType = new SchemaRefHandler(this);

  /** The state implementation for the type CT_CustomXmlRow */
  public final CursorState customXmlRowType = new UriElementHandler(this);

  /** The state implementation for the type CT_CustomXmlCell */
  public final CursorState customXmlCellType = new CustomXmlElement(this);

  /** The state implementation for the type CT_SmartTagPr */
  public final CursorState smartTagPrType = new ContainerElementHandler(this);

  /** The state implementation for the type CT_P */
  public final CursorState pType = new RsidAttributes(this);

  /** The state implementation for the type CT_Height */
  public final CursorState heightType = new ValAndRuleHandler(this);

  /** The state implementation for the type CT_TblWidth */
  public final CursorState tblWidthType = new TypedAttributeHandler(this);

  /** The state implementation for the type CT_TblGridCol */
  public final CursorState tblGridColType = new NumericValueHandler(this);

  /** The state implementation for the type CT_TblGridBase */
  public final CursorState tblGridBaseType = new ChildElementHandler2(this);

  /** The state implementation for the type CT_TblGrid */
  public final CursorState tblGridType = new ElementContainer(this);

  /** The state implementation for the type CT_TcBorders */
  public final CursorState tcBordersType = new SequenceChildHandler3(this);

  /** The state implementation for the type CT_TcMar */
  public final CursorState tcMarType = new ChildSequenceElement(this);

  /** The state implementation for the type CT_VMerge */
  public final CursorState vMergeType = new EnumValueAttributeElement(this);

  /** The state implementation for the type CT_HMerge */
  public final CursorState hMergeType = new AttachPoint(this);

  /** The state implementation for the type CT_Tc */
  public final CursorState tcType = new BlockContentElement(this);

  /** The state implementation for the type CT_Cnf */
  public final CursorState cnfType = new TableLook(this);

  /** The state implementation for the type CT_Headers */
  public final CursorState headersType = new ElementHandlerC(this);

  /** The state implementation for the type CT_TrPrBase */
  public final CursorState trPrBaseType = new ChildSequenceHandler8(this);

  /** The state implementation for the type CT_TrPr */
  public final CursorState trPrType = new WordprocessingElementBinder(this);

  /** The state implementation for the type CT_Row */
  public final CursorState rowType = new RevisionIdHandler(this);

  /** The state implementation for the type CT_TblLayoutType */
  public final CursorState tblLayoutTypeType = new TypeElement(this);

  /** The state implementation for the type CT_TblOverlap */
  public final CursorState tblOverlapType = new ValueAttributeHandler(this);

  /** The state implementation for the type CT_TblPPr */
  public final CursorState tblPPrType = new FramePrHandler(this);

  /** The state implementation for the type CT_TblCellMar */
  public final CursorState tblCellMarType = new ElementSequenceReader(this);

  /** The state implementation for the type CT_TblBorders */
  public final CursorState tblBordersType = new WordElementBinder(this);

  /** The state implementation for the type CT_Tbl */
  public final CursorState tblType = new OpenXmlWordProcessingHandler(this);

  /** The state implementation for the type CT_TblLook */
  public final CursorState tblLookType = new TblLook(this);

  /** The state implementation for the type CT_FtnPos */
  public final CursorState ftnPosType = new ValueElementWriter(this);

  /** The state implementation for the type CT_EdnPos */
  public final CursorState ednPosType = new AttachPoint(this);

  /** The state implementation for the type CT_NumFmt */
  public final CursorState numFmtType = new ValFormatHandler(this);

  /** The state implementation for the type CT_NumRestart */
  public final CursorState numRestartType = new ValAttribute(this);

  /** The state implementation for the type CT_FtnEdnRef */
  public final CursorState ftnEdnRefType = new CustomMarkHandler(this);

  /** The state implementation for the type CT_FtnEdnSepRef */
  public final CursorState ftnEdnSepRefType = new IdAttributeElement(this);

  /** The state implementation for the type CT_FtnEdn */
  public final CursorState ftnEdnType = new IdentifiedElementType(this);

  /** The state implementation for the type CT_FtnProps */
  public final CursorState ftnPropsType = new PropertiesHandler(this);

  /** The state implementation for the type CT_EdnProps */
  public final CursorState ednPropsType = new SequenceElementHandler(this);

  /** The state implementation for the type CT_FtnDocProps */
  public final CursorState ftnDocPropsType = new ChildSequenceHandler(this);

  /** The state implementation for the type CT_EdnDocProps */
  public final CursorState ednDocPropsType = new SectionElementHandler(this);

  /** The state implementation for the type CT_RecipientData */
  public final CursorState recipientDataType = new ChildSequenceHandler6(this);

  /** The state implementation for the type CT_Base64Binary */
  public final CursorState base64BinaryType = new AttachPoint(this);

  /** The state implementation for the type CT_Recipients */
  public final CursorState recipientsType = new SingleChildHandler2(this);

  /** The state implementation for the type CT_OdsoFieldMapData */
  public final CursorState odsoFieldMapDataType = new SequenceElementHandler2(this);

  /** The state implementation for the type CT_MailMergeSourceType */
  public final CursorState mailMergeSourceTypeType = new EnumAttributeHandler(this);

  /** The state implementation for the type CT_Odso */
  public final CursorState odsoType = new WordElementBinder2(this);

  /** The state implementation for the type CT_MailMerge */
  public final CursorState mailMergeType = new ElementSequenceHandler3(this);

  /** The state implementation for the type CT_TargetScreenSz */
  public final CursorState targetScreenSzType = new AttachPoint(this);

  /** The state implementation for the type CT_Compat */
  public final CursorState compatType = new WordElementHandler(this);

  /** The state implementation for the type CT_CompatSetting */
  public final CursorState compatSettingType = new NameUriValHandler(this);

  /** The state implementation for the type CT_DocVar */
  public final CursorState docVarType = new NameValueProperty(this);

  /** The state implementation for the type CT_DocVars */
  public final CursorState docVarsType = new ChildElementHandler10(this);

  /** The state implementation for the type CT_DocRsids */
  public final CursorState docRsidsType = new ChildElementHandler3(this);

  /** The state implementation for the type CT_CharacterSpacing */
  public final CursorState characterSpacingType = new AttachPoint(this);

  /** The state implementation for the type CT_SaveThroughXslt */
  public final CursorState saveThroughXsltType = new SolutionReference(this);

  /** The state implementation for the type CT_RPrDefault */
  public final CursorState rPrDefaultType = new ContainerElementHandler2(this);

  /** The state implementation for the type CT_PPrDefault */
  public final CursorState pPrDefaultType = new ContainerElement(this);

  /** The state implementation for the type CT_DocDefaults */
  public final CursorState docDefaultsType = new ChildElementHandler8(this);

  /** The state implementation for the type CT_ColorSchemeMapping */
  public final CursorState colorSchemeMappingType = new ThemeColorHandler(this);

  /** The state implementation for the type CT_ReadingModeInkLockDown */
  public final CursorState readingModeInkLockDownType = new PageSizeHandler(this);

  /** The state implementation for the type CT_StyleSort */
  public final CursorState styleSortType = new ValHandler2(this);

  /** The state implementation for the type CT_StylePaneFilter */
  public final CursorState stylePaneFilterType = new StyleFilter(this);

  /** The state implementation for the type CT_WebSettings */
  public final CursorState webSettingsType = new SequenceChildHandler(this);

  /** The state implementation for the type CT_FrameScrollbar */
  public final CursorState frameScrollbarType = new SimpleEnumHandler(this);

  /** The state implementation for the type CT_OptimizeForBrowser */
  public final CursorState optimizeForBrowserType = new ValueTargetHandler(this);

  /** The state implementation for the type CT_Frame */
  public final CursorState frameType = new WordProcessingElementHandler12(this);

  /** The state implementation for the type CT_FrameLayout */
  public final CursorState frameLayoutType = new ValAttributeHandler8(this);

  /** The state implementation for the type CT_FramesetSplitbar */
  public final CursorState framesetSplitbarType = new ChildSequenceHandler5(this);

  /** The state implementation for the type CT_Frameset */
  public final CursorState framesetType = new NumPicBulletChildrenHandler(this);

  /** The state implementation for the type CT_NumPicBullet */
  public final CursorState numPicBulletType = new NumPicBulletIdHandler(this);

  /** The state implementation for the type CT_LevelSuffix */
  public final CursorState levelSuffixType = new EnumValueElement3(this);

  /** The state implementation for the type CT_LevelText */
  public final CursorState levelTextType = new OnOffAttributeElement(this);

  /** The state implementation for the type CT_LvlLegacy */
  public final CursorState lvlLegacyType = new LegacyBinding(this);

  /** The state implementation for the type CT_Lvl */
  public final CursorState lvlType = new NumberingLevel(this);

  /** The state implementation for the type CT_MultiLevelType */
  public final CursorState multiLevelTypeType = new ValAttributeHandler5(this);

  /** The state implementation for the type CT_AbstractNum */
  public final CursorState abstractNumType = new AbstractNumIdElement(this);

  /** The state implementation for the type CT_Num */
  public final CursorState numType = new NumIdHandler(this);

  /** The state implementation for the type CT_Numbering */
  public final CursorState numberingType = new ComplexElementHandler(this);

  /** The state implementation for the type CT_TblStylePr */
  public final CursorState tblStylePrType = new TypeAttributeHandler(this);

  /** The state implementation for the type CT_LsdException */
  public final CursorState lsdExceptionType = new CtSPreType(this);

  /** The state implementation for the type CT_LatentStyles */
  public final CursorState latentStylesType = new LatentStyles(this);

  /** The state implementation for the type CT_Styles */
  public final CursorState stylesType = new SequenceHandler(this);

  /** The state implementation for the type CT_Panose */
  public final CursorState panoseType = new BinaryValueElement2(this);

  /** The state implementation for the type CT_FontFamily */
  public final CursorState fontFamilyType = new AttachPoint(this);

  /** The state implementation for the type CT_Pitch */
  public final CursorState pitchType = new AttachPoint(this);

  /** The state implementation for the type CT_FontSig */
  public final CursorState fontSigType = new FontSignatureWriter(this);

  /** The state implementation for the type CT_FontRel */
  public final CursorState fontRelType = new EmbeddedFont(this);

  /** The state implementation for the type CT_Font */
  public final CursorState fontType = new NameAttributeHandler(this);

  /** The state implementation for the type CT_FontsList */
  public final CursorState fontsListType = new OptionalChildHandler(this);

  /** The state implementation for the type CT_DivBdr */
  public final CursorState divBdrType = new ChildElementGroup(this);

  /** The state implementation for the type CT_Div */
  public final CursorState divType = new IdHandler(this);

  /** The state implementation for the type CT_Divs */
  public final CursorState divsType = new ElementWithChildHandler(this);

  /** The state implementation for the type CT_TxbxContent */
  public final CursorState txbxContentType = new ElementSequenceHandler(this);

  /** The state implementation for the type CT_Body */
  public final CursorState bodyType = new WordProcessingHandler2(this);

  /** The state implementation for the type CT_ShapeDefaults */
  public final CursorState shapeDefaultsType = new OfficeNamespaceElement(this);

  /** The state implementation for the type CT_FFDDList */
  public final CursorState fFDDListType = new ChildSequenceHandler7(this);

  /** The state implementation for the type CT_Comments */
  public final CursorState commentsType = new SingleChildElementHandler(this);

  /** The state implementation for the type CT_Footnotes */
  public final CursorState footnotesType = new ElementHandlerD(this);

  /** The state implementation for the type CT_Endnotes */
  public final CursorState endnotesType = new NestedElementHandler(this);

  /** The state implementation for the type CT_SmartTagType */
  public final CursorState smartTagTypeType = new NamespaceNameUrlHandler(this);

  /** The state implementation for the type CT_DocPartBehavior */
  public final CursorState docPartBehaviorType = new WordValueBinding(this);

  /** The state implementation for the type CT_DocPartBehaviors */
  public final CursorState docPartBehaviorsType = new WordprocessingChildHandler(this);

  /** The state implementation for the type CT_DocPartType */
  public final CursorState docPartTypeType = new AttachPoint(this);

  /** The state implementation for the type CT_DocPartTypes */
  public final CursorState docPartTypesType = new OnOffAttributeHandler(this);

  /** The state implementation for the type CT_DocPartGallery */
  public final CursorState docPartGalleryType = new AttachPoint(this);

  /** The state implementation for the type CT_DocPartCategory */
  public final CursorState docPartCategoryType = new ElementSequenceHandler2(this);

  /** The state implementation for the type CT_DocPartName */
  public final CursorState docPartNameType = new ValOnOffElement(this);

  /** The state implementation for the type CT_DocPartPr */
  public final CursorState docPartPrType = new RepeatingElementHandler(this);

  /** The state implementation for the type CT_DocPart */
  public final CursorState docPartType = new ElementChoiceGroup(this);

  /** The state implementation for the type CT_DocParts */
  public final CursorState docPartsType = new ChildElementHandler4(this);

  /** The state implementation for the type CT_Caption */
  public final CursorState captionType = new NumberingSettings(this);

  /** The state implementation for the type CT_AutoCaption */
  public final CursorState autoCaptionType = new NamedCaptionHandler(this);

  /** The state implementation for the type CT_AutoCaptions */
  public final CursorState autoCaptionsType = new EmptyHandler(this);

  /** The state implementation for the type CT_Captions */
  public final CursorState captionsType = new ChildListElement(this);

  /** The state implementation for the type CT_DocumentBase */
  public final CursorState documentBaseType = new SingleChildHandler(this);

  /** The state implementation for the type CT_Document */
  public final CursorState documentType = new Conformance(this);

  /** The state implementation for the type CT_GlossaryDocument */
  public final CursorState glossaryDocumentType = new ElementBinding(this);

  /**
   * Instance fields are initialized top to bottom, and Java rejects an initializer whose simple
   * name refers to a field declared further down. Every alias like this one must therefore stay
   * below the field it copies. The alias holds the same object, so an identity comparison treats
   * bookmarkStartType and bookmarkType as one state.
   */
  public final CursorState bookmarkStartType = bookmarkType;

  /**
   * bookmarkEndType is the CT_MarkupRange instance, not bookmarkRangeType. Both bookmarkEndType
   * and markupRangeType refer to one object.
   */
  public final CursorState bookmarkEndType = markupRangeType;

  public final CursorState pageNumTypeElement = pageNumberType;

  /**
   * onOffState backs many aliases in this class, among them onOffElement, matchSrcHandler,
   * childBinding, commonHandler, onOffHandler and sharedHandler. They are one object, so anything
   * that instance keeps is seen through all of them.
   */
  public final CursorState onOffElement = onOffState;

  public final CursorState runHandler = rState;

  public final CursorState textHandler = textType;

  public final CursorState valueResolver = relType;

  public final CursorState altChunkPrHandler = altChunkPrType;

  public final CursorState matchSrcHandler = onOffState;

  public final CursorState DocumentVisitor = unsignedDecimalNumberType;

  public final CursorState ExportVisitor = decimalNumberType;

  public final CursorState StreamSlice = onOffState;

  /** Foreign element kind, resolved on first use */
  public int accNameId = -1;

  /** Foreign type, resolved on first use */
  public CursorState accType = null;

  /** Foreign type, resolved on first use */
  public CursorState algClassType = null;

  /** Foreign type, resolved on first use */
  public CursorState algTypeType = null;

  /**
   * Every EnumerationMapper field gets its own EnumContent, so no two mapper fields are the same
   * object. None of them is what getType returns for an ST_ name; that branch builds a new one on
   * each call.
   */
  public final EnumerationMapper alignmentMapper = new EnumContent(this);

  /** The state implementation for the type CT_AltChunk */
  public final CursorState altChunkType = new RelIdAttribute(this);

  public final CursorState altElementType = trackChangeType;

  public final CursorState altPropertyType = moveBookmarkType;

  /**
   * altChunkType is declared two fields above this line, and it must stay there for this alias to
   * compile.
   */
  public final CursorState alternateChildType = altChunkType;

  public final CursorState alternateChoiceHandler = moveBookmarkType;

  /** Foreign element kind, resolved on first use */
  public int anchorNameId = -1;

  /** Foreign type, resolved on first use */
  public CursorState anchorType = null;

  public final CursorState annotationChildState = tcPrInnerType;

  /** Foreign element kind, resolved on first use */
  public int appearanceNameId = -1;

  /** Foreign element kind, resolved on first use */
  public int barNameId = -1;

  /** Foreign type, resolved on first use */
  public CursorState barType = null;

  public final CursorState basedOnSet = onOffState;

  public final CursorState binder2596 = mailMergeSourceTypeType;

  public final CursorState binder3002 = stringType;

  public final CursorState binder3004 = relType;

  public final CursorState binder3005 = decimalNumberType;

  public final CursorState binder3006 = onOffState;

  public final CursorState binder3007 = odsoFieldMapDataType;

  public final CursorState blockContentType = tcType;

  /** Foreign element kind, resolved on first use */
  public int borderBoxNameId = -1;

  /** Foreign type, resolved on first use */
  public CursorState borderBoxType = null;

  public final EnumerationMapper borderValMapper = new EnumContent(this);

  /** Foreign element kind, resolved on first use */
  public int boxNameId = -1;

  /** Foreign type, resolved on first use */
  public CursorState boxType = null;

  public final CursorState breakHandler = brType;

  public final EnumerationMapper chapterSeparatorEnumeration = new EnumContent(this);

  /** Foreign element kind, resolved on first use */
  public int chartTrackingRefBasedNameId = -1;

  /** Foreign element kind, resolved on first use */
  public int checkboxNameId = -1;

  public final CursorState childBinding = onOffState;

  public final CursorState childElementHandler = docPartBehaviorType;

  public final CursorState childElementIdA = sdtEndPrType;

  public final CursorState childElementIdB = sdtContentBlockType;

  public final CursorState childElementIdC = sdtPrType;

  /**
   * Final and null, so this stays null for the life of the object. Code reading it has to handle
   * null.
   */
  public final CursorState childElementState = null;

  public final CursorState childElementType = null;

  public final CursorState childHandler = decimalNumberType;

  public final CursorState childHandler2041 = colorState;

  public final CursorState childHandler2305 = textScaleType;

  public final CursorState childHandler2364 = languageType;

  public final CursorState childHandler2520 = shdType;

  public final CursorState childHandler2531 = signedTwipsMeasureType;

  public final CursorState childHandler2536 = jcTableType;

  public final CursorState childHandler2541 = decimalNumberType;

  public final CursorState childHandler2542 = cnfType;

  public final CursorState childHandler2802 = stringType;

  public final CursorState childHandler2803 = fontsType;

  public final CursorState childHandler2817 = hpsMeasureType;

  public final CursorState childHandler2818 = signedHpsMeasureType;

  public final CursorState childHandler2821 = highlightType;

  public final CursorState childHandler2822 = underlineType;

  public final CursorState childHandler2823 = textEffectType;

  public final CursorState childHandler2824 = borderType;

  public final CursorState childHandler2825 = fitTextType;

  public final CursorState childHandler2826 = verticalAlignRunState;

  public final CursorState childHandler2828 = emType;

  public final CursorState childHandler2829 = eastAsianLayoutType;

  public final CursorState childHandler2936 = tblWidthType;

  public final CursorState childHandler2938 = onOffState;

  public final CursorState childHandler2939 = heightType;

  public final CursorState childParticle = sectPrBaseType;

  public final CursorState childState = borderType;

  public final CursorState childState2520 = shdType;

  public final CursorState childState2536 = jcTableType;

  public final CursorState childState2959 = stringType;

  public final CursorState childState2960 = tblPPrType;

  public final CursorState childState2961 = tblOverlapType;

  public final CursorState childState2962 = onOffState;

  public final CursorState childState2963 = decimalNumberType;

  public final CursorState childState2965 = tblWidthType;

  public final CursorState childState2967 = tblBordersType;

  public final CursorState childState2968 = tblLayoutTypeType;

  public final CursorState childState2969 = tblCellMarType;

  public final CursorState childState2970 = tblLookType;

  public final CursorState childType2437 = customXmlRunType;

  public final CursorState childType2438 = sdtRunType;

  public final CursorState childType2441 = proofErrType;

  public final CursorState childType2442 = permStartType;

  public final CursorState childType2443 = permType;

  public final CursorState childType2444 = bookmarkType;

  public final CursorState childType2445 = markupRangeType;

  public final CursorState childType2446 = moveBookmarkType;

  public final CursorState childType2452 = trackChangeType;

  public final CursorState childType2453 = markupType;

  public final CursorState childType2460 = runTrackChangeType;

  public final CursorState childType2475 = pPrType;

  public final CursorState childType2477 = smartTagRunType;

  public final CursorState childType2478 = dirContentRunType;

  public final CursorState childType2479 = bdoContentRunType;

  public final CursorState childType2480 = rState;

  public final CursorState childType2566 = simpleFieldType;

  public final CursorState childType2567 = hyperlinkType;

  public final CursorState childType2568 = relType;

  public final CursorState choiceHandler = markupRangeType;

  public final EnumerationMapper clearMapper = new EnumContent(this);

  /** Foreign element kind, resolved on first use */
  public int collapsedNameId = -1;

  /** Foreign element kind, resolved on first use */
  public int colorNameId = -1;

  /** Foreign type, resolved on first use */
  public CursorState colorType = null;

  public final CursorState column = columnType;

  public final CursorState columnsHandler = columnsType;

  public final EnumerationMapper combineBracketsType = new EnumContent(this);

  public final CursorState commonChildState = stringType;

  public final CursorState commonElementHandler = tblWidthType;

  public final CursorState commonElementType = numPrType;

  public final CursorState commonHandler = onOffState;

  /** Foreign type, resolved on first use */
  public CursorState conformanceClassType = null;

  public final CursorState containerChildState = pPrGeneralType;

  public final CursorState contentName = decimalNumberType;

  public final CursorState contentPartHandler = relType;

  /** Foreign type, resolved on first use */
  public CursorState cryptAlgorithmClassMapper = null;

  /** Foreign type, resolved on first use */
  public CursorState cryptAlgorithmTypeMapper = null;

  /** Foreign type, resolved on first use */
  public CursorState cryptProvType = null;

  /** Foreign type, resolved on first use */
  public CursorState cryptProviderTypeMapper = null;

  /** Foreign type, resolved on first use */
  public CursorState ctOMath = null;

  /** Foreign type, resolved on first use */
  public CursorState ctOMathPara = null;

  /** Foreign type, resolved on first use */
  public CursorState ctOMathParaType = null;

  /** Foreign type, resolved on first use */
  public CursorState ctOMathType = null;

  /** The state implementation for the type CT_CustomXmlPr */
  public final CursorState customXmlPrType = new ChildElementHandler9(this);

  /** Foreign element kind, resolved on first use */
  public int dNameId = -1;

  /** Foreign type, resolved on first use */
  public CursorState dType = null;

  public final CursorState defaultChildHandler = onOffState;

  /**
   * displacedByCustomXmlEnum, displacedByCustomXmlType, displacedEnumMapper, displacementMapper
   * and stDisplacedByCustomXml are five separate EnumContent objects, not one shared mapper.
   */
  public final EnumerationMapper displacedByCustomXmlEnum = new EnumContent(this);

  public final EnumerationMapper displacedByCustomXmlType = new EnumContent(this);

  public final EnumerationMapper displacedEnumMapper = new EnumContent(this);

  public final EnumerationMapper displacementMapper = new EnumContent(this);

  public final CursorState docGridHandler = docGridType;

  public final EnumerationMapper docGridTypeEnumeration = new EnumContent(this);

  public final EnumerationMapper drawAspectEnum = new EnumContent(this);

  public final EnumerationMapper drawAspectMapper = new EnumContent(this);

  public final CursorState drawingHandler = drawingType;

  public final EnumerationMapper dropCapMapping = new EnumContent(this);

  public final EnumerationMapper edGrpMapper = new EnumContent(this);

  public final EnumerationMapper editTypeMapper = new EnumContent(this);

  /**
   * Fields that carry the same number can hold different states. elem2437 is customXmlRowType and
   * elemType2437 is customXmlBlockType. element2437Type and type2437 are customXmlRunType, and
   * elementType2437 is customXmlCellType. Pick a field by its full name, never by the number.
   */
  public final CursorState elem2437 = customXmlRowType;

  public final CursorState elem2438 = sdtRowType;

  public final CursorState elem2441 = proofErrType;

  public final CursorState elem2442 = permStartType;

  public final CursorState elem2443 = permType;

  public final CursorState elem2444 = bookmarkType;

  public final CursorState elem2445 = markupRangeType;

  public final CursorState elem2446 = moveBookmarkType;

  public final CursorState elem2452 = trackChangeType;

  public final CursorState elem2453 = markupType;

  public final CursorState elem2460 = runTrackChangeType;

  public final CursorState elem2891 = rowType;

  /**
   * customXmlPrType is declared before this line, which is what lets this alias compile. Moving
   * that declaration further down breaks the build.
   */
  public final CursorState elem2897 = customXmlPrType;

  public final CursorState elemType2437 = customXmlBlockType;

  public final CursorState elemType2438 = sdtBlockType;

  public final CursorState elemType2439 = pType;

  public final CursorState elemType2440 = tblType;

  public final CursorState elemType2441 = proofErrType;

  public final CursorState elemType2442 = permStartType;

  public final CursorState elemType2443 = permType;

  public final CursorState elemType2444 = bookmarkType;

  public final CursorState elemType2445 = markupRangeType;

  public final CursorState elemType2446 = moveBookmarkType;

  public final CursorState elemType2452 = trackChangeType;

  public final CursorState elemType2453 = markupType;

  public final CursorState elemType2460 = runTrackChangeType;

  public final CursorState element2041Handler = colorState;

  public final CursorState element2305Handler = textScaleType;

  public final CursorState element2364Handler = languageType;

  public final CursorState element2436And2993Binder = stringType;

  public final CursorState element2436Type = stringType;

  public final CursorState element2437Type = customXmlRunType;

  public final CursorState element2438Type = sdtRunType;

  public final CursorState element2441Type = proofErrType;

  public final CursorState element2442Type = permStartType;

  public final CursorState element2443Type = permType;

  public final CursorState element2444Type = bookmarkType;

  public final CursorState element2445Type = markupRangeType;

  public final CursorState element2446Type = moveBookmarkType;

  public final CursorState element2452Type = trackChangeType;

  public final CursorState element2453Type = markupType;

  public final CursorState element2460Type = runTrackChangeType;

  public final CursorState element2476Handler = rPrType;

  public final CursorState element2477Type = smartTagRunType;

  public final CursorState element2478Type = dirContentRunType;

  public final CursorState element2479Type = bdoContentRunType;

  public final CursorState element2480Type = rState;

  public final CursorState element2506Type = tabStopType;

  public final CursorState element2520Handler = shdType;

  public final CursorState element2531Handler = signedTwipsMeasureType;

  public final CursorState element2537Prototype = textDirectionType;

  public final CursorState element2546 = drawingType;

  public final CursorState element2547 = controlType;

  public final CursorState element2548 = objectLinkType;

  public final CursorState element2549 = objectEmbedType;

  public final CursorState element2550 = relType;

  public final CursorState element2596Binder = mailMergeOdsoFMDFieldTypeType;

  public final CursorState element2596Handler = docPartTypeType;

  public final CursorState element2596Prototype = sectTypeType;

  public final CursorState element2716Prototype = ftnPropsType;

  public final CursorState element2717Prototype = ednPropsType;

  public final CursorState element2718Prototype = pageSzType;

  public final CursorState element2719Prototype = pageMarType;

  public final CursorState element2720Prototype = paperSourceType;

  /**
   * Final and null, so every read of this field gives null.
   */
  public final CursorState element2721Prototype = null;

  public final CursorState element2722Prototype = lineNumberType;

  public final CursorState element2723Prototype = pageNumberType;

  public final CursorState element2724Prototype = columnsType;

  public final CursorState element2726Prototype = verticalJcType;

  public final CursorState element2730Prototype = docGridType;

  public final CursorState element2731Prototype = relType;

  public final CursorState element2737Binder = decimalNumberType;

  public final CursorState element2743Handler = fontType;

  public final CursorState element2802Handler = stringType;

  public final CursorState element2803Handler = fontsType;

  public final CursorState element2817GroupHandler = hpsMeasureType;

  public final CursorState element2818Handler = signedHpsMeasureType;

  public final CursorState element2821Handler = highlightType;

  public final CursorState element2822Handler = underlineType;

  public final CursorState element2823Handler = textEffectType;

  public final CursorState element2824Handler = borderType;

  public final CursorState element2825Handler = fitTextType;

  public final CursorState element2826Handler = verticalAlignRunState;

  public final CursorState element2828Handler = emType;

  public final CursorState element2829Handler = eastAsianLayoutType;

  public final CursorState element2841Binder = langType;

  public final CursorState element2856Handler = sdtListItemType;

  public final CursorState element2988Handler = ftnEdnType;

  public final CursorState element2994Binder = onOffState;

  public final CursorState element3229Handler = latentStylesType;

  public final CursorState element3250Handler = framesetType;

  public final CursorState element3251Handler = divsType;

  public final CursorState element3252Handler = stringType;

  public final CursorState element3253Handler = optimizeForBrowserType;

  public final CursorState element3260Handler = decimalNumberType;

  public final CursorState element3261Handler = targetScreenSzType;

  public final CursorState element3341Handler = docDefaultsType;

  public final CursorState element3342Handler = styleType;

  public final CursorState element3431Type = docPartGalleryType;

  public final CursorState element3450Handler = autoCaptionType;

  public final CursorState element3452State = backgroundType;

  public final CursorState element3453State = bodyType;

  public final CursorState elementBinding2893 = sdtPrType;

  public final CursorState elementBinding2894 = sdtEndPrType;

  public final CursorState elementBinding2895 = sdtContentBlockType;

  public final CursorState elementHandler = decimalNumberType;

  public final CursorState elementHandler2868 = stringType;

  public final CursorState elementHandler2900 = attrType;

  public final CursorState elementHandler3357 = stringType;

  public final CursorState elementHandler3358 = panoseType;

  public final CursorState elementHandler3359 = charsetType;

  public final CursorState elementHandler3360 = fontFamilyType;

  public final CursorState elementHandler3361 = onOffState;

  public final CursorState elementHandler3362 = pitchType;

  public final CursorState elementHandler3363 = fontSigType;

  public final CursorState elementHandler3364 = fontRelType;

  public final CursorState elementHandlerId = tblGridBaseType;

  public final CursorState elementName = onOffState;

  public final CursorState elementName2841 = langType;

  public final CursorState elementName2852 = stringType;

  public final CursorState elementName2853 = sdtDateMappingTypeType;

  public final CursorState elementName2854 = calendarTypeType;

  public final CursorState elementStates = rPrOriginalType;

  public final CursorState elementTarget2470 = tcPrType;

  public final CursorState elementTarget2471 = trPrType;

  public final CursorState elementTarget2473 = tblPrBaseType;

  public final CursorState elementTarget2475 = pPrGeneralType;

  public final CursorState elementTarget2476 = rPrType;

  public final CursorState elementTarget2833 = onOffState;

  public final CursorState elementType2299 = sdtTextType;

  public final CursorState elementType2331 = ftnPosType;

  public final CursorState elementType2430 = sdtDateType;

  public final CursorState elementType2437 = customXmlCellType;

  /**
   * Always null. elemType2438 (sdtBlockType), element2438Type (sdtRunType) and elem2438
   * (sdtRowType) do hold states, and kind2438Type is null as well.
   */
  public final CursorState elementType2438 = null;

  public final CursorState elementType2439 = pType;

  public final CursorState elementType2440 = tblType;

  public final CursorState elementType2441 = proofErrType;

  public final CursorState elementType2442 = permStartType;

  public final CursorState elementType2443 = permType;

  public final CursorState elementType2444 = bookmarkType;

  public final CursorState elementType2445 = markupRangeType;

  public final CursorState elementType2446 = moveBookmarkType;

  public final CursorState elementType2452 = trackChangeType;

  public final CursorState elementType2453 = markupType;

  public final CursorState elementType2460 = runTrackChangeType;

  public final CursorState elementType2466 = altChunkType;

  public final CursorState elementType2474 = sectPrType;

  public final CursorState elementType2476 = paraRPrType;

  public final CursorState elementType2477 = smartTagRunType;

  public final CursorState elementType2478 = dirContentRunType;

  public final CursorState elementType2479 = bdoContentRunType;

  public final CursorState elementType2480 = rState;

  public final CursorState elementType2511 = stringType;

  public final CursorState elementType2515 = framePrType;

  public final CursorState elementType2517 = numPrType;

  public final CursorState elementType2519 = pBdrType;

  public final CursorState elementType2520 = shdType;

  public final CursorState elementType2521 = tabsType;

  public final CursorState elementType2531 = spacingType;

  public final CursorState elementType2532 = indType;

  public final CursorState elementType2536 = jcType;

  public final CursorState elementType2537 = textDirectionType;

  public final CursorState elementType2538 = textAlignmentType;

  public final CursorState elementType2539 = textboxTightWrapType;

  public final CursorState elementType2540 = decimalNumberType;

  public final CursorState elementType2542 = cnfType;

  public final CursorState elementType2544 = pPrChangeType;

  public final CursorState elementType2566 = simpleFieldType;

  public final CursorState elementType2567 = hyperlinkType;

  public final CursorState elementType2568 = relType;

  public final CursorState elementType2716 = ftnDocPropsType;

  public final CursorState elementType2717 = ednDocPropsType;

  public final CursorState elementType2866 = stringType;

  public final CursorState elementType2867 = lockType;

  public final CursorState elementType2868 = placeholderType;

  public final CursorState elementType2870 = dataBindingType;

  public final CursorState elementType2881 = sdtComboBoxType;

  public final CursorState elementType2882 = sdtDocPartType;

  public final CursorState elementType2884 = sdtDropDownListType;

  public final CursorState elementType2892 = tcType;

  public final CursorState elementType2984 = decimalNumberType;

  public final CursorState elementType2985 = numRestartType;

  public final CursorState elementType2986 = numFmtType;

  public final CursorState elementType3128 = writeProtectionType;

  public final CursorState elementType3129 = viewType;

  public final CursorState elementType3130 = zoomType;

  public final CursorState elementType3131 = onOffState;

  public final CursorState elementType3149 = writingStyleType;

  public final CursorState elementType3150 = proofType;

  public final CursorState elementType3152 = relType;

  public final CursorState elementType3154 = stylePaneFilterType;

  public final CursorState elementType3155 = styleSortType;

  public final CursorState elementType3156 = docTypeType;

  public final CursorState elementType3157 = mailMergeType;

  public final CursorState elementType3158 = trackChangesViewType;

  public final CursorState elementType3162 = docProtectType;

  public final CursorState elementType3166 = twipsMeasureType;

  public final CursorState elementType3168 = decimalNumberType;

  public final CursorState elementType3172 = decimalNumberOrPrecentType;

  public final CursorState elementType3173 = stringType;

  public final CursorState elementType3188 = characterSpacingType;

  public final CursorState elementType3191 = kinsokuType;

  public final CursorState elementType3201 = saveThroughXsltType;

  public final CursorState elementType3205 = shapeDefaultsType;

  public final CursorState elementType3206 = compatType;

  public final CursorState elementType3207 = docVarsType;

  public final CursorState elementType3208 = docRsidsType;

  public final CursorState elementType3212 = languageType;

  public final CursorState elementType3213 = colorSchemeMappingType;

  public final CursorState elementType3216 = emptyState;

  public final CursorState elementType3217 = captionsType;

  public final CursorState elementType3218 = readingModeInkLockDownType;

  public final CursorState elementType3219 = smartTagTypeType;

  public final CursorState elementTypes = borderType;

  public final CursorState emptyHandler = emptyState;

  /** Foreign type, resolved on first use */
  public CursorState emptyType = null;

  public final CursorState endnotePrHandler = ednPropsType;

  /** Foreign element kind, resolved on first use */
  public int entityPickerNameId = -1;

  public final EnumerationMapper enumAttributeValues = new EnumContent(this);

  public final EnumerationMapper enumHandlers = new EnumContent(this);

  public final EnumerationMapper enumMapper = new EnumContent(this);

  public final EnumerationMapper enumValAttributeValues = new EnumContent(this);

  public final EnumerationMapper enumValueEnumeration = new EnumContent(this);

  public final EnumerationMapper enumValueType = new EnumContent(this);

  public final EnumerationMapper enumerationMap = new EnumContent(this);

  public final EnumerationMapper enumerationMapper = new EnumContent(this);

  public final EnumerationMapper enumerationMapper2 = new EnumContent(this);

  public final EnumerationMapper enumerationMapper3 = new EnumContent(this);

  public final EnumerationMapper enumerations = new EnumContent(this);

  /** Foreign element kind, resolved on first use */
  public int eqArrNameId = -1;

  /** Foreign type, resolved on first use */
  public CursorState eqArrType = null;

  public final CursorState evenChoiceHandler = trackChangeType;

  /** Foreign element kind, resolved on first use */
  public int fNameId = -1;

  /** Foreign type, resolved on first use */
  public CursorState fType = null;

  public final CursorState fifthChildState = onOffState;

  public final CursorState firstChildHandler = numPicBulletType;

  /**
   * firstChildState, secondChildState and thirdChildState are all final nulls. firstChildHandler,
   * secondChildHandler and thirdChildHandler hold numPicBulletType, abstractNumType and numType
   * respectively.
   */
  public final CursorState firstChildState = null;

  public final CursorState firstChoiceHandler = bookmarkType;

  public final CursorState firstChoiceType = customXmlRowType;

  public final CursorState firstElement = docPartPrType;

  public final CursorState firstSequenceHandler = sdtPrType;

  public final CursorState firstTrailingElementType = relType;

  public final CursorState fldCharHandler = fldCharType;

  public final CursorState followingChildState = rubyContentType;

  public final CursorState footnotePrHandler = ftnPropsType;

  public final CursorState fourthChildHandler = decimalNumberType;

  public final CursorState fourthChildState = frameScrollbarType;

  /** Foreign element kind, resolved on first use */
  public int funcNameId = -1;

  /** Foreign type, resolved on first use */
  public CursorState funcType = null;

  public final CursorState genericElementHandler = onOffState;

  /** Foreign element kind, resolved on first use */
  public int groupChrNameId = -1;

  /** Foreign type, resolved on first use */
  public CursorState groupChrType = null;

  /** Foreign type, resolved on first use */
  public CursorState guidType = null;

  public final EnumerationMapper hAnchorMapping = new EnumContent(this);

  public final EnumerationMapper hRuleMapping = new EnumContent(this);

  public final CursorState handler2041 = colorState;

  public final CursorState handler2305 = textScaleType;

  public final CursorState handler2331 = ednPosType;

  public final CursorState handler2364 = languageType;

  public final CursorState handler2375 = commentsType;

  public final CursorState handler2431 = vMergeType;

  public final CursorState handler2436 = fFNameType;

  public final CursorState handler2475 = pPrGeneralType;

  public final CursorState handler2476 = rPrType;

  public final CursorState handler2499 = trackChangeType;

  public final CursorState handler2501 = cellMergeTrackChangeType;

  public final CursorState handler2511 = stringType;

  public final CursorState handler2520 = shdType;

  public final CursorState handler2531 = signedTwipsMeasureType;

  public final CursorState handler2536 = jcTableType;

  public final CursorState handler2537 = textDirectionType;

  public final CursorState handler2542 = cnfType;

  public final CursorState handler2585 = decimalNumberType;

  public final CursorState handler2586 = unsignedDecimalNumberType;

  public final CursorState handler2587 = onOffState;

  public final CursorState handler2589 = macroNameType;

  public final CursorState handler2591 = fFHelpTextType;

  public final CursorState handler2592 = fFStatusTextType;

  public final CursorState handler2593 = fFCheckBoxType;

  public final CursorState handler2594 = fFDDListType;

  public final CursorState handler2595 = fFTextInputType;

  public final CursorState handler2726 = verticalJcType;

  public final CursorState handler2802 = stringType;

  public final CursorState handler2803 = fontsType;

  public final CursorState handler2817 = hpsMeasureType;

  public final CursorState handler2818 = signedHpsMeasureType;

  public final CursorState handler2821 = highlightType;

  public final CursorState handler2822 = underlineType;

  public final CursorState handler2823 = textEffectType;

  public final CursorState handler2824 = borderType;

  public final CursorState handler2825 = fitTextType;

  public final CursorState handler2826 = verticalAlignRunState;

  public final CursorState handler2828 = emType;

  public final CursorState handler2829 = eastAsianLayoutType;

  public final CursorState handler2831 = paraRPrChangeType;

  public final CursorState handler2912 = tblWidthType;

  public final CursorState handler2913 = decimalNumberType;

  public final CursorState handler2914 = hMergeType;

  public final CursorState handler2915 = tcBordersType;

  public final CursorState handler2916 = onOffState;

  public final CursorState handler2917 = tcMarType;

  public final CursorState handler2920 = headersType;

  public final CursorState handler2967 = tblBordersType;

  public final CursorState handler2968 = tblLayoutTypeType;

  public final CursorState handler2969 = tblCellMarType;

  public final CursorState handler2970 = tblLookType;

  public final CursorState handler2974 = tblPrExChangeType;

  public final CursorState handler2984 = decimalNumberType;

  public final CursorState handler2985 = numRestartType;

  public final CursorState handler2986 = numFmtType;

  public final CursorState handler2988 = ftnEdnSepRefType;

  public final CursorState handler2992 = recipientsType;

  public final CursorState handler3000 = lvlLegacyType;

  public final CursorState handler3108 = rPrDefaultType;

  public final CursorState handler3109 = pPrDefaultType;

  public final CursorState handler3284 = onOffState;

  public final CursorState handler3285 = levelSuffixType;

  public final CursorState handler3286 = levelTextType;

  public final CursorState handler3288 = jcType;

  public final CursorState handler3319 = numberingType;

  public final CursorState handler3368 = onOffState;

  public final CursorState handler3370 = signedTwipsMeasureType;

  public final CursorState handler3374 = divBdrType;

  public final CursorState handler3375 = divsType;

  public final CursorState handler3377 = txbxContentType;

  public final CursorState handler3379 = footnotesType;

  public final CursorState handler3380 = endnotesType;

  public final CursorState handler3381 = hdrFtrType;

  public final CursorState handler3433 = docPartCategoryType;

  public final CursorState handler3434 = docPartTypesType;

  public final CursorState handler3435 = docPartBehaviorsType;

  public final CursorState handler3437 = guidState;

  public final CursorState handler3440 = settingsType;

  public final CursorState handler3441 = webSettingsType;

  public final CursorState handler3442 = fontsListType;

  public final CursorState handler3443 = stylesType;

  public final CursorState handler3455 = documentType;

  public final CursorState handler3456 = glossaryDocumentType;

  public final CursorState handlerForKind2041 = colorState;

  public final CursorState handlerForKind2305 = textScaleType;

  public final CursorState handlerForKind2364 = languageType;

  public final CursorState handlerForKind2520 = shdType;

  public final CursorState handlerForKind2531 = signedTwipsMeasureType;

  public final CursorState handlerForKind2802 = stringType;

  public final CursorState handlerForKind2803 = fontsType;

  public final CursorState handlerForKind2818 = signedHpsMeasureType;

  public final CursorState handlerForKind2821 = highlightType;

  public final CursorState handlerForKind2822 = underlineType;

  public final CursorState handlerForKind2823 = textEffectType;

  public final CursorState handlerForKind2824 = borderType;

  public final CursorState handlerForKind2825 = fitTextType;

  public final CursorState handlerForKind2826 = verticalAlignRunState;

  public final CursorState handlerForKind2828 = emType;

  public final CursorState handlerForKind2829 = eastAsianLayoutType;

  public final CursorState handlerForKind2831 = rPrChangeType;

  public final CursorState hasEncryption = emptyState;

  public final CursorState hdrFtrRefHandler = hdrFtrRefType;

  public final EnumerationMapper heightRuleMapper = new EnumContent(this);

  public final EnumerationMapper hintMapper = new EnumContent(this);

  public final EnumerationMapper horzAnchorMapper = new EnumContent(this);

  public final CursorState initialChildBinding = hpsMeasureType;

  /** Foreign element kind, resolved on first use */
  public int inlineNameId = -1;

  /** Foreign type, resolved on first use */
  public CursorState inlineType = null;

  public final CursorState kind2236Handler = frameType;

  public final CursorState kind2331Handler = ftnPosType;

  public final CursorState kind2431Handler = vMergeType;

  public final CursorState kind2437Type = customXmlRunType;

  public final CursorState kind2438Type = null;

  public final CursorState kind2439Type = pType;

  public final CursorState kind2440Type = tblType;

  public final CursorState kind2441Type = proofErrType;

  public final CursorState kind2442Type = permStartType;

  public final CursorState kind2443Type = permType;

  public final CursorState kind2444Type = bookmarkType;

  public final CursorState kind2445Type = markupRangeType;

  public final CursorState kind2446Type = moveBookmarkType;

  public final CursorState kind2452Type = trackChangeType;

  public final CursorState kind2453Type = markupType;

  public final CursorState kind2460Binder = trackChangeType;

  public final CursorState kind2460Type = runTrackChangeType;

  public final CursorState kind2466Type = altChunkType;

  public final CursorState kind2474Type = sectPrType;

  public final CursorState kind2477Type = smartTagRunType;

  public final CursorState kind2478Type = dirContentRunType;

  public final CursorState kind2479Type = bdoContentRunType;

  public final CursorState kind2480Type = rState;

  public final CursorState kind2499Handler = trackChangeType;

  public final CursorState kind2501Handler = cellMergeTrackChangeType;

  public final CursorState kind2511Type = stringType;

  public final CursorState kind2515Type = framePrType;

  public final CursorState kind2517Type = numPrType;

  public final CursorState kind2519Type = pBdrType;

  public final CursorState kind2520Handler = shdType;

  public final CursorState kind2520Type = shdType;

  public final CursorState kind2521Type = tabsType;

  public final CursorState kind2531Type = spacingType;

  public final CursorState kind2532Type = indType;

  public final CursorState kind2536Binder = jcTableType;

  public final CursorState kind2536Handler = jcTableType;

  public final CursorState kind2536Type = jcType;

  public final CursorState kind2537Handler = textDirectionType;

  public final CursorState kind2537Type = textDirectionType;

  public final CursorState kind2538Type = textAlignmentType;

  public final CursorState kind2539Type = textboxTightWrapType;

  public final CursorState kind2540Type = decimalNumberType;

  public final CursorState kind2541Binder = decimalNumberType;

  public final CursorState kind2542Binder = cnfType;

  public final CursorState kind2542Handler = cnfType;

  public final CursorState kind2542Type = cnfType;

  public final CursorState kind2546Handler = drawingType;

  public final CursorState kind2565Type = textType;

  public final CursorState kind2566Type = simpleFieldType;

  public final CursorState kind2567Type = hyperlinkType;

  public final CursorState kind2568Type = relType;

  public final CursorState kind2676Handler = stringType;

  public final CursorState kind2726Handler = verticalJcType;

  public final CursorState kind2778Handler = pictureType;

  public final CursorState kind2856State = sdtListItemType;

  public final CursorState kind2893Handler = sdtPrType;

  public final CursorState kind2894Handler = sdtEndPrType;

  public final CursorState kind2895Handler = sdtContentRunType;

  public final CursorState kind2897Type = customXmlPrType;

  public final CursorState kind2905Handler = tblGridColType;

  public final CursorState kind2912Handler = tblWidthType;

  public final CursorState kind2913Handler = decimalNumberType;

  public final CursorState kind2914Handler = hMergeType;

  public final CursorState kind2915Handler = tcBordersType;

  public final CursorState kind2917Handler = tcMarType;

  public final CursorState kind2920Handler = headersType;

  public final CursorState kind2921Handler = tcPrChangeType;

  public final CursorState kind2936Binder = tblWidthType;

  public final CursorState kind2938Binder = onOffState;

  public final CursorState kind2939Binder = heightType;

  public final CursorState kind2943Binder = trPrChangeType;

  public final CursorState kind2959Handler = stringType;

  public final CursorState kind2960Handler = tblPPrType;

  public final CursorState kind2961Handler = tblOverlapType;

  public final CursorState kind2962Handler = onOffState;

  public final CursorState kind2963Handler = decimalNumberType;

  public final CursorState kind2965Handler = tblWidthType;

  public final CursorState kind2967Handler = tblBordersType;

  public final CursorState kind2968Handler = tblLayoutTypeType;

  public final CursorState kind2969Handler = tblCellMarType;

  public final CursorState kind2970Handler = tblLookType;

  public final CursorState kind2973Handler = tblPrChangeType;

  public final CursorState kind2984Handler = decimalNumberType;

  public final CursorState kind2985Handler = numRestartType;

  public final CursorState kind2986Handler = numFmtType;

  public final CursorState kind2987Handler = ftnEdnSepRefType;

  public final CursorState kind3008Handler = mailMergeDocTypeType;

  public final CursorState kind3009Handler = onOffState;

  public final CursorState kind3010Handler = mailMergeDataTypeType;

  public final CursorState kind3011Handler = stringType;

  public final CursorState kind3013Handler = relType;

  public final CursorState kind3016Handler = mailMergeDestType;

  public final CursorState kind3021Handler = decimalNumberType;

  public final CursorState kind3023Handler = odsoType;

  public final CursorState kind3250Handler = framesetType;

  public final CursorState kind3277Handler = framesetSplitbarType;

  public final CursorState kind3278Handler = frameLayoutType;

  public final CursorState kind3300Handler = decimalNumberType;

  public final CursorState kind3302Handler = numLvlType;

  public final CursorState kind3397Binding = docPartsType;

  public final CursorState kind3452Binding = backgroundType;

  public final CursorState lastChildState = onOffState;

  public final CursorState latentStylesChildState = lsdExceptionType;

  public final EnumerationMapper leaderMapper = new EnumContent(this);

  public final CursorState leadingChildHandler = decimalNumberType;

  public final CursorState leadingElementType = tcPrType;

  public final CursorState leadingState = rubyAlignType;

  public final CursorState levelElement = lvlType;

  /** Foreign element kind, resolved on first use */
  public int limLowNameId = -1;

  /** Foreign type, resolved on first use */
  public CursorState limLowType = null;

  /** Foreign element kind, resolved on first use */
  public int limUppNameId = -1;

  /** Foreign type, resolved on first use */
  public CursorState limUppType = null;

  public final CursorState lineNumberingHandler = lineNumberType;

  public final EnumerationMapper lineRuleEnumeration = new EnumContent(this);

  public final CursorState linkSet = decimalNumberType;

  public final CursorState locksSet = tblStylePrType;

  public final CursorState longHexNumberElement = longHexNumberState;

  /** Foreign type, resolved on first use */
  public CursorState longHexNumberType = null;

  /** Foreign element kind, resolved on first use */
  public int mNameId = -1;

  /** Foreign type, resolved on first use */
  public CursorState mType = null;

  /** Foreign element kind, resolved on first use */
  public int mainSinkClone = -1;

  public final CursorState markupHandler = markupType;

  /** Foreign element kind, resolved on first use */
  public int mathNameId = -1;

  /** Foreign element kind, resolved on first use */
  public int mathParaNameId = -1;

  /** Foreign type, resolved on first use */
  public CursorState mathParaType = null;

  /** Foreign element kind, resolved on first use */
  public int mathPrNameId = -1;

  /** Foreign type, resolved on first use */
  public CursorState mathPrType = null;

  public final CursorState mathRunElementType = runTrackChangeType;

  /** Foreign type, resolved on first use */
  public CursorState mathType = null;

  public final CursorState mcElementHandler = attrType;

  public final EnumerationMapper mergeMapper = new EnumContent(this);

  public final CursorState middleChildHandler = trackChangeNumberingType;

  public final CursorState multiLevelTypeElement = multiLevelTypeType;

  public final CursorState nameSet = stringType;

  /** Foreign element kind, resolved on first use */
  public int naryNameId = -1;

  /** Foreign type, resolved on first use */
  public CursorState naryType = null;

  public final CursorState noteReferenceHandler = ftnEdnRefType;

  public final EnumerationMapper numberFormatEnumeration = new EnumContent(this);

  /** Foreign element kind, resolved on first use */
  public int oMathId = -1;

  /** Foreign element kind, resolved on first use */
  public int oMathNameId = -1;

  /** Foreign element kind, resolved on first use */
  public int oMathParaId = -1;

  /** Foreign element kind, resolved on first use */
  public int oMathParaNameId = -1;

  /** Foreign type, resolved on first use */
  public CursorState oMathParaType = null;

  /** Foreign type, resolved on first use */
  public CursorState oMathType = null;

  public final CursorState objectHandler = objectType;

  public final CursorState oddChoiceHandler = markupType;

  /** Foreign element kind, resolved on first use */
  public int omathId = -1;

  /** Foreign element kind, resolved on first use */
  public int omathNameId = -1;

  /** Foreign element kind, resolved on first use */
  public int omathParaId = -1;

  /** Foreign element kind, resolved on first use */
  public int omathParaNameId = -1;

  /** Foreign type, resolved on first use */
  public CursorState omathParaType = null;

  /** Foreign type, resolved on first use */
  public CursorState omathType = null;

  /** Foreign type, resolved on first use */
  public CursorState onOffEnumeration = null;

  public final CursorState onOffHandler = onOffState;

  /** Foreign type, resolved on first use */
  public CursorState onOffMapper = null;

  /** Foreign type, resolved on first use */
  public CursorState onOffType = null;

  /** Foreign type CT_OnOff, resolved on first use; onOffType holds ST_OnOff */
  public CursorState onOffElementType = null;

  public final CursorState optionalChildElementState = stringType;

  public final EnumerationMapper orientMapper = new EnumContent(this);

  public final CursorState otherElementType = markupType;

  /**
   * pPrKind is decimalNumberType and pPrSet is tcPrType; neither of them is pPrType.
   */
  public final CursorState pPrKind = decimalNumberType;

  public final CursorState pPrSet = tcPrType;

  /**
   * Final and null. The CT_PageBorder state is the field pageBorderType.
   */
  public final CursorState pageBordersHandler = null;

  public final CursorState pageMarginsHandler = pageMarType;

  public final CursorState pageNumberingHandler = pageNumberType;

  public final CursorState pageSizeHandler = pageSzType;

  public final CursorState paperSourceHandler = paperSourceType;

  public final CursorState paragraphPropertiesSet = pPrGeneralType;

  public final CursorState paragraphType = pType;

  /**
   * Always null.
   */
  public final CursorState persistEntry = null;

  /** Foreign element kind, resolved on first use */
  public int phantNameId = -1;

  /** Foreign type, resolved on first use */
  public CursorState phantType = null;

  public final CursorState pictHandler = pictureType;

  public final EnumerationMapper positionEnumeration = new EnumContent(this);

  public final CursorState positionalTabHandler = pTabType;

  public final CursorState preambleHandler = trackChangeType;

  public final CursorState propertyType = markupRangeType;

  /** Foreign element kind, resolved on first use */
  public int rNameId = -1;

  /**
   * This is lvlType, the CT_Lvl state, also reachable as levelElement. The CT_RPr state is
   * rPrType.
   */
  public final CursorState rPrKind = lvlType;

  public final CursorState rPrSet = trPrType;

  /** Foreign type, resolved on first use */
  public CursorState rType = null;

  /** Foreign element kind, resolved on first use */
  public int radNameId = -1;

  /** Foreign type, resolved on first use */
  public CursorState radType = null;

  public final CursorState relationshipHandler = relType;

  public final EnumerationMapper relativeToMapper = new EnumContent(this);

  public final CursorState repeatType = runTrackChangeType;

  public final CursorState repeatedChildHandler = compatSettingType;

  public final CursorState repeatedChildType = rowType;

  /** Foreign element kind, resolved on first use */
  public int repeatingSectionItemNameId = -1;

  /** Foreign element kind, resolved on first use */
  public int repeatingSectionNameId = -1;

  public final EnumerationMapper restartEnumeration = new EnumContent(this);

  public final CursorState revisionChildState = tblPrBaseType;

  public final CursorState revisionDeleteChild = pPrBaseType;

  public final CursorState revisionInsertChild = tblPrExBaseType;

  public final CursorState rowState = rPrType;

  public final CursorState rsidSet = longHexNumberState;

  public final CursorState rubyHandler = rubyType;

  public final CursorState runPropertiesHandler = rPrType;

  public final CursorState runPropertiesSet = rPrType;

  /**
   * This holds tblType, the CT_Tbl state, the same object as tableType. The CT_R state is rState,
   * also reachable as runHandler.
   */
  public final CursorState runType = tblType;

  /** Foreign element kind, resolved on first use */
  public int sPreNameId = -1;

  /** Foreign type, resolved on first use */
  public CursorState sPreType = null;

  /** Foreign element kind, resolved on first use */
  public int sSubNameId = -1;

  /** Foreign element kind, resolved on first use */
  public int sSubSupNameId = -1;

  /** Foreign type, resolved on first use */
  public CursorState sSubSupType = null;

  /** Foreign type, resolved on first use */
  public CursorState sSubType = null;

  /** Foreign element kind, resolved on first use */
  public int sSupNameId = -1;

  /** Foreign type, resolved on first use */
  public CursorState sSupType = null;

  /** Foreign element kind, resolved on first use */
  public int schemaLibraryNameId = -1;

  /** Foreign type, resolved on first use */
  public CursorState schemaLibraryType = null;

  /** Foreign type, resolved on first use */
  public CursorState sdtAppearanceType = null;

  /** Foreign type, resolved on first use */
  public CursorState sdtCheckboxType = null;

  /** Foreign type, resolved on first use */
  public CursorState sdtRepeatedSectionType = null;

  public final CursorState secondChildHandler = abstractNumType;

  public final CursorState secondChildState = null;

  public final CursorState secondChoiceType = sdtRowType;

  public final CursorState secondElement = bodyType;

  public final CursorState secondSequenceHandler = sdtEndPrType;

  public final CursorState secondTrailingElementType = controlType;

  public final CursorState sectPrChangeHandler = sectPrChangeType;

  public final CursorState sectTypeHandler = sectTypeType;

  public final EnumerationMapper separatorEnumeration = new EnumContent(this);

  public final CursorState sequenceChildHandler = tblWidthType;

  public final CursorState sequenceChildPrototype = borderType;

  public final CursorState sequenceElementHandler = trackChangeType;

  public final CursorState sequenceState = langType;

  public final CursorState setupInfo = borderType;

  public final EnumerationMapper shadingMapper = new EnumContent(this);

  /** Foreign type, resolved on first use */
  public CursorState sharedCalendarType = null;

  public final CursorState sharedChildHandler = onOffState;

  public final CursorState sharedChildState = stringType;

  /**
   * sharedElementHandler and sharedElementType are final nulls. sharedElementType2 is the one that
   * holds a state.
   */
  public final CursorState sharedElementHandler = null;

  public final CursorState sharedElementPrototype = onOffState;

  public final CursorState sharedElementType = null;

  public final CursorState sharedElementType2 = moveBookmarkType;

  public final CursorState sharedHandler = onOffState;

  public final CursorState singleChildPrototype = backgroundType;

  public final CursorState singleChildType = recipientDataType;

  public final CursorState sn_mdssi_DataPartReference = fFDataType;

  public final CursorState sn_mdssi_KeyInfoReference = trackChangeNumberingType;

  public final CursorState sn_mdssi_MarkupReference = textType;

  /** Foreign type, resolved on first use */
  public CursorState spaceType = null;

  public final EnumerationMapper stDisplacedByCustomXml = new EnumContent(this);

  public final EnumerationMapper stFldCharType = new EnumContent(this);

  /** Foreign type, resolved on first use */
  public CursorState stOnOff = null;

  public final CursorState streamContext = hpsMeasureType;

  public final CursorState stringElement = stringType;

  public final CursorState symHandler = symType;

  public final EnumerationMapper tabAlignmentMapper = new EnumContent(this);

  public final EnumerationMapper tabLeaderMapper = new EnumContent(this);

  public final CursorState tablePropertiesSet = tblPrBaseType;

  public final CursorState tableType = tblType;

  /** The state implementation for the type CT_TblPrEx */
  public final CursorState tblPrExType = new ParagraphElementHandler(this);

  /** The state implementation for the type CT_TblPr */
  public final CursorState tblPrType = new WordProcessingElementHandler6(this);

  public final CursorState textDirectionHandler = textDirectionType;

  public final EnumerationMapper themeColorEnumeration = new EnumContent(this);

  public final EnumerationMapper themeColorMapper = new EnumContent(this);

  public final EnumerationMapper themeMapper = new EnumContent(this);

  public final CursorState thirdChildHandler = numType;

  public final CursorState thirdChildState = null;

  public final CursorState thirdSequenceHandler = sdtContentBlockType;

  public final CursorState trackedAnnotationChild = trPrBaseType;

  public final CursorState trailingChildHandler = trackChangeType;

  public final CursorState trailingState = onOffState;

  public final CursorState type2437 = customXmlRunType;

  public final CursorState type2438 = sdtRunType;

  public final CursorState type2441 = proofErrType;

  public final CursorState type2442 = permStartType;

  public final CursorState type2443 = permType;

  public final CursorState type2444 = bookmarkType;

  public final CursorState type2445 = markupRangeType;

  public final CursorState type2446 = moveBookmarkType;

  public final CursorState type2452 = trackChangeType;

  public final CursorState type2453 = markupType;

  public final CursorState type2460 = runTrackChangeType;

  public final CursorState type2477 = smartTagRunType;

  public final CursorState type2478 = dirContentRunType;

  public final CursorState type2479 = bdoContentRunType;

  public final CursorState type2480 = rState;

  public final CursorState type2566 = simpleFieldType;

  public final CursorState type2567 = hyperlinkType;

  public final CursorState type2568 = relType;

  public final CursorState type2899 = smartTagPrType;

  public final EnumerationMapper typeEnumMapper = new EnumContent(this);

  public final EnumerationMapper typeEnumeration = new EnumContent(this);

  public final CursorState typeForKind2437 = customXmlBlockType;

  public final CursorState typeForKind2438 = sdtBlockType;

  public final CursorState typeForKind2439 = pType;

  public final CursorState typeForKind2440 = tblType;

  public final CursorState typeForKind2441 = proofErrType;

  public final CursorState typeForKind2442 = permStartType;

  public final CursorState typeForKind2443 = permType;

  public final CursorState typeForKind2444 = bookmarkType;

  public final CursorState typeForKind2445 = markupRangeType;

  public final CursorState typeForKind2446 = moveBookmarkType;

  public final CursorState typeForKind2452 = trackChangeType;

  public final CursorState typeForKind2453 = markupType;

  public final CursorState typeForKind2460 = runTrackChangeType;

  public final CursorState typeForKind2466 = altChunkType;

  public final EnumerationMapper typeMapper = new EnumContent(this);

  public final EnumerationMapper updateModeMapper = new EnumContent(this);

  public final EnumerationMapper vAnchorMapping = new EnumContent(this);

  public final EnumerationMapper valEnumMapper = new EnumContent(this);

  public final EnumerationMapper valEnumeration = new EnumContent(this);

  public final EnumerationMapper valueCodeMapper = new EnumContent(this);

  public final EnumerationMapper valueEnumeration = new EnumContent(this);

  public final EnumerationMapper valueMapper = new EnumContent(this);

  public final EnumerationMapper valuePercentEnumeration = new EnumContent(this);

  public final EnumerationMapper vertAnchorMapper = new EnumContent(this);

  public final CursorState verticalAlignHandler = verticalJcType;

  /** Foreign type, resolved on first use */
  public CursorState verticalAlignRunType = null;

  /** Foreign element kind, resolved on first use */
  public int webExtensionCreatedNameId = -1;

  /** Foreign element kind, resolved on first use */
  public int webExtensionLinkedNameId = -1;

  /** Foreign element kind, resolved on first use */
  public int wordml2010DocIdNameId = -1;

  /** Foreign element kind, resolved on first use */
  public int wordml2012DocIdNameId = -1;

  public final EnumerationMapper wrapMapping = new EnumContent(this);

  /** Foreign type, resolved on first use */
  public CursorState xAlignType = null;

  /** Foreign type, resolved on first use */
  public CursorState yAlignType = null;

  /**
   * Maps a schema type name to its state. The tests are exact and case-sensitive, and the first
   * match wins, so a duplicated name would shadow its later branch. Only names with a branch reach
   * a field, so a state field added for a new type also needs a branch here before this method
   * returns it. Any other CT_ name gets a new ElementContentType for the w namespace on every
   * call, and any ST_ name gets a new EnumContent, so two calls for such a name never return the
   * same object. Anything else throws with the name in the message. CT_RPrChange, CT_ParaRPrChange
   * and CT_MathCtrlDel return three separate Annotation2 objects, and CT_SdtRun, CT_SdtCell and
   * CT_SdtRow return three separate ChildSequenceHandler4 objects. Identity tells these apart even
   * though each group shares a class.
   */
  @Override
  public CursorState getType(String id) throws TransformException {
    // A null id yields a fresh ElementDispatcher, the same kind of state getSink hands its root
    // cursor.
    if (id == null)
      return new ElementDispatcher(this);
    else if (id.equals("CT_Empty"))
      return emptyState;
    else if (id.equals("CT_OnOff"))
      return onOffState;
    else if (id.equals("CT_LongHexNumber"))
      return longHexNumberState;
    else if (id.equals("CT_Charset"))
      return charsetType;
    else if (id.equals("CT_DecimalNumber"))
      return decimalNumberType;
    else if (id.equals("CT_UnsignedDecimalNumber"))
      return unsignedDecimalNumberType;
    else if (id.equals("CT_DecimalNumberOrPrecent"))
      return decimalNumberOrPrecentType;
    else if (id.equals("CT_TwipsMeasure"))
      return twipsMeasureType;
    else if (id.equals("CT_SignedTwipsMeasure"))
      return signedTwipsMeasureType;
    else if (id.equals("CT_PixelsMeasure"))
      return pixelsMeasureType;
    else if (id.equals("CT_HpsMeasure"))
      return hpsMeasureType;
    else if (id.equals("CT_SignedHpsMeasure"))
      return signedHpsMeasureType;
    else if (id.equals("CT_MacroName"))
      return macroNameType;
    else if (id.equals("CT_String"))
      return stringType;
    else if (id.equals("CT_TextScale"))
      return textScaleType;
    else if (id.equals("CT_Highlight"))
      return highlightType;
    else if (id.equals("CT_Color"))
      return colorState;
    else if (id.equals("CT_Lang"))
      return langType;
    else if (id.equals("CT_Guid"))
      return guidState;
    else if (id.equals("CT_Underline"))
      return underlineType;
    else if (id.equals("CT_TextEffect"))
      return textEffectType;
    else if (id.equals("CT_Border"))
      return borderType;
    else if (id.equals("CT_Shd"))
      return shdType;
    else if (id.equals("CT_VerticalAlignRun"))
      return verticalAlignRunState;
    else if (id.equals("CT_FitText"))
      return fitTextType;
    else if (id.equals("CT_Em"))
      return emType;
    else if (id.equals("CT_Language"))
      return languageType;
    else if (id.equals("CT_EastAsianLayout"))
      return eastAsianLayoutType;
    else if (id.equals("CT_FramePr"))
      return framePrType;
    else if (id.equals("CT_TabStop"))
      return tabStopType;
    else if (id.equals("CT_Spacing"))
      return spacingType;
    else if (id.equals("CT_Ind"))
      return indType;
    else if (id.equals("CT_Jc"))
      return jcType;
    else if (id.equals("CT_JcTable"))
      return jcTableType;
    else if (id.equals("CT_View"))
      return viewType;
    else if (id.equals("CT_Zoom"))
      return zoomType;
    else if (id.equals("CT_WritingStyle"))
      return writingStyleType;
    else if (id.equals("CT_Proof"))
      return proofType;
    else if (id.equals("CT_DocType"))
      return docTypeType;
    else if (id.equals("CT_MailMergeDocType"))
      return mailMergeDocTypeType;
    else if (id.equals("CT_MailMergeDataType"))
      return mailMergeDataTypeType;
    else if (id.equals("CT_MailMergeDest"))
      return mailMergeDestType;
    else if (id.equals("CT_MailMergeOdsoFMDFieldType"))
      return mailMergeOdsoFMDFieldTypeType;
    else if (id.equals("CT_TrackChangesView"))
      return trackChangesViewType;
    else if (id.equals("CT_Kinsoku"))
      return kinsokuType;
    else if (id.equals("CT_TextDirection"))
      return textDirectionType;
    else if (id.equals("CT_TextAlignment"))
      return textAlignmentType;
    else if (id.equals("CT_Markup"))
      return markupType;
    else if (id.equals("CT_TrackChange"))
      return trackChangeType;
    else if (id.equals("CT_CellMergeTrackChange"))
      return cellMergeTrackChangeType;
    else if (id.equals("CT_TrackChangeRange"))
      return trackChangeRangeType;
    else if (id.equals("CT_MarkupRange"))
      return markupRangeType;
    else if (id.equals("CT_BookmarkRange"))
      return bookmarkRangeType;
    else if (id.equals("CT_Bookmark"))
      return bookmarkType;
    else if (id.equals("CT_MoveBookmark"))
      return moveBookmarkType;
    else if (id.equals("CT_Comment"))
      return commentType;
    else if (id.equals("CT_TrackChangeNumbering"))
      return trackChangeNumberingType;
    else if (id.equals("CT_TblPrExChange"))
      return tblPrExChangeType;
    else if (id.equals("CT_TcPrChange"))
      return tcPrChangeType;
    else if (id.equals("CT_TrPrChange"))
      return trPrChangeType;
    else if (id.equals("CT_TblGridChange"))
      return tblGridChangeType;
    else if (id.equals("CT_TblPrChange"))
      return tblPrChangeType;
    else if (id.equals("CT_SectPrChange"))
      return sectPrChangeType;
    else if (id.equals("CT_PPrChange"))
      return pPrChangeType;
    else if (id.equals("CT_RPrChange"))
      return rPrChangeType;
    else if (id.equals("CT_ParaRPrChange"))
      return paraRPrChangeType;
    else if (id.equals("CT_RunTrackChange"))
      return runTrackChangeType;
    else if (id.equals("CT_NumPr"))
      return numPrType;
    else if (id.equals("CT_PBdr"))
      return pBdrType;
    else if (id.equals("CT_Tabs"))
      return tabsType;
    else if (id.equals("CT_TextboxTightWrap"))
      return textboxTightWrapType;
    else if (id.equals("CT_PPr"))
      return pPrType;
    else if (id.equals("CT_PPrBase"))
      return pPrBaseType;
    else if (id.equals("CT_PPrGeneral"))
      return pPrGeneralType;
    else if (id.equals("CT_Control"))
      return controlType;
    else if (id.equals("CT_Background"))
      return backgroundType;
    else if (id.equals("CT_Rel"))
      return relType;
    else if (id.equals("CT_Object"))
      return objectType;
    else if (id.equals("CT_Picture"))
      return pictureType;
    else if (id.equals("CT_ObjectEmbed"))
      return objectEmbedType;
    else if (id.equals("CT_ObjectLink"))
      return objectLinkType;
    else if (id.equals("CT_Drawing"))
      return drawingType;
    else if (id.equals("CT_SimpleField"))
      return simpleFieldType;
    else if (id.equals("CT_FFTextType"))
      return fFTextTypeType;
    else if (id.equals("CT_FFName"))
      return fFNameType;
    else if (id.equals("CT_FldChar"))
      return fldCharType;
    else if (id.equals("CT_Hyperlink"))
      return hyperlinkType;
    else if (id.equals("CT_FFData"))
      return fFDataType;
    else if (id.equals("CT_FFHelpText"))
      return fFHelpTextType;
    else if (id.equals("CT_FFStatusText"))
      return fFStatusTextType;
    else if (id.equals("CT_FFCheckBox"))
      return fFCheckBoxType;
    else if (id.equals("CT_FFTextInput"))
      return fFTextInputType;
    else if (id.equals("CT_SectType"))
      return sectTypeType;
    else if (id.equals("CT_PaperSource"))
      return paperSourceType;
    else if (id.equals("CT_PageSz"))
      return pageSzType;
    else if (id.equals("CT_PageMar"))
      return pageMarType;
    else if (id.equals("CT_PageBorder"))
      return pageBorderType;
    else if (id.equals("CT_BottomPageBorder"))
      return bottomPageBorderType;
    else if (id.equals("CT_TopPageBorder"))
      return topPageBorderType;
    else if (id.equals("CT_LineNumber"))
      return lineNumberType;
    else if (id.equals("CT_PageNumber"))
      return pageNumberType;
    else if (id.equals("CT_Column"))
      return columnType;
    else if (id.equals("CT_Columns"))
      return columnsType;
    else if (id.equals("CT_VerticalJc"))
      return verticalJcType;
    else if (id.equals("CT_DocGrid"))
      return docGridType;
    else if (id.equals("CT_HdrFtrRef"))
      return hdrFtrRefType;
    else if (id.equals("CT_HdrFtr"))
      return hdrFtrType;
    else if (id.equals("CT_Br"))
      return brType;
    else if (id.equals("CT_PTab"))
      return pTabType;
    else if (id.equals("CT_Sym"))
      return symType;
    else if (id.equals("CT_ProofErr"))
      return proofErrType;
    else if (id.equals("CT_Perm"))
      return permType;
    else if (id.equals("CT_PermStart"))
      return permStartType;
    else if (id.equals("CT_Text"))
      return textType;
    else if (id.equals("CT_R"))
      return rState;
    else if (id.equals("CT_Fonts"))
      return fontsType;
    else if (id.equals("CT_MathCtrlDel"))
      return mathCtrlDelType;
    else if (id.equals("CT_AltChunkPr"))
      return altChunkPrType;
    else if (id.equals("CT_RubyAlign"))
      return rubyAlignType;
    else if (id.equals("CT_RubyPr"))
      return rubyPrType;
    else if (id.equals("CT_RubyContent"))
      return rubyContentType;
    else if (id.equals("CT_Ruby"))
      return rubyType;
    else if (id.equals("CT_Lock"))
      return lockType;
    else if (id.equals("CT_SdtListItem"))
      return sdtListItemType;
    else if (id.equals("CT_SdtDateMappingType"))
      return sdtDateMappingTypeType;
    else if (id.equals("CT_CalendarType"))
      return calendarTypeType;
    else if (id.equals("CT_SdtDate"))
      return sdtDateType;
    else if (id.equals("CT_SdtComboBox"))
      return sdtComboBoxType;
    else if (id.equals("CT_SdtDocPart"))
      return sdtDocPartType;
    else if (id.equals("CT_SdtDropDownList"))
      return sdtDropDownListType;
    else if (id.equals("CT_Placeholder"))
      return placeholderType;
    else if (id.equals("CT_SdtText"))
      return sdtTextType;
    else if (id.equals("CT_DataBinding"))
      return dataBindingType;
    else if (id.equals("CT_SdtEndPr"))
      return sdtEndPrType;
    else if (id.equals("CT_DirContentRun"))
      return dirContentRunType;
    else if (id.equals("CT_BdoContentRun"))
      return bdoContentRunType;
    else if (id.equals("CT_SdtContentRun"))
      return sdtContentRunType;
    else if (id.equals("CT_SdtContentBlock"))
      return sdtContentBlockType;
    else if (id.equals("CT_SdtContentRow"))
      return sdtContentRowType;
    else if (id.equals("CT_SdtContentCell"))
      return sdtContentCellType;
    else if (id.equals("CT_SdtBlock"))
      return sdtBlockType;
    else if (id.equals("CT_SdtRun"))
      return sdtRunType;
    else if (id.equals("CT_SdtCell"))
      return sdtCellType;
    else if (id.equals("CT_SdtRow"))
      return sdtRowType;
    else if (id.equals("CT_Attr"))
      return attrType;
    else if (id.equals("CT_CustomXmlRun"))
      return customXmlRunType;
    else if (id.equals("CT_SmartTagRun"))
      return smartTagRunType;
    else if (id.equals("CT_CustomXmlBlock"))
      return customXmlBlockType;
    else if (id.equals("CT_CustomXmlRow"))
      return customXmlRowType;
    else if (id.equals("CT_CustomXmlCell"))
      return customXmlCellType;
    else if (id.equals("CT_SmartTagPr"))
      return smartTagPrType;
    else if (id.equals("CT_P"))
      return pType;
    else if (id.equals("CT_Height"))
      return heightType;
    else if (id.equals("CT_TblWidth"))
      return tblWidthType;
    else if (id.equals("CT_TblGridCol"))
      return tblGridColType;
    else if (id.equals("CT_TblGridBase"))
      return tblGridBaseType;
    else if (id.equals("CT_TblGrid"))
      return tblGridType;
    else if (id.equals("CT_TcBorders"))
      return tcBordersType;
    else if (id.equals("CT_TcMar"))
      return tcMarType;
    else if (id.equals("CT_VMerge"))
      return vMergeType;
    else if (id.equals("CT_HMerge"))
      return hMergeType;
    else if (id.equals("CT_Tc"))
      return tcType;
    else if (id.equals("CT_Cnf"))
      return cnfType;
    else if (id.equals("CT_Headers"))
      return headersType;
    else if (id.equals("CT_TrPrBase"))
      return trPrBaseType;
    else if (id.equals("CT_TrPr"))
      return trPrType;
    else if (id.equals("CT_Row"))
      return rowType;
    else if (id.equals("CT_TblLayoutType"))
      return tblLayoutTypeType;
    else if (id.equals("CT_TblOverlap"))
      return tblOverlapType;
    else if (id.equals("CT_TblPPr"))
      return tblPPrType;
    else if (id.equals("CT_TblCellMar"))
      return tblCellMarType;
    else if (id.equals("CT_TblBorders"))
      return tblBordersType;
    else if (id.equals("CT_Tbl"))
      return tblType;
    else if (id.equals("CT_TblLook"))
      return tblLookType;
    else if (id.equals("CT_FtnPos"))
      return ftnPosType;
    else if (id.equals("CT_EdnPos"))
      return ednPosType;
    else if (id.equals("CT_NumFmt"))
      return numFmtType;
    else if (id.equals("CT_NumRestart"))
      return numRestartType;
    else if (id.equals("CT_FtnEdnRef"))
      return ftnEdnRefType;
    else if (id.equals("CT_FtnEdnSepRef"))
      return ftnEdnSepRefType;
    else if (id.equals("CT_FtnEdn"))
      return ftnEdnType;
    else if (id.equals("CT_FtnProps"))
      return ftnPropsType;
    else if (id.equals("CT_EdnProps"))
      return ednPropsType;
    else if (id.equals("CT_FtnDocProps"))
      return ftnDocPropsType;
    else if (id.equals("CT_EdnDocProps"))
      return ednDocPropsType;
    else if (id.equals("CT_RecipientData"))
      return recipientDataType;
    else if (id.equals("CT_Base64Binary"))
      return base64BinaryType;
    else if (id.equals("CT_Recipients"))
      return recipientsType;
    else if (id.equals("CT_OdsoFieldMapData"))
      return odsoFieldMapDataType;
    else if (id.equals("CT_MailMergeSourceType"))
      return mailMergeSourceTypeType;
    else if (id.equals("CT_Odso"))
      return odsoType;
    else if (id.equals("CT_MailMerge"))
      return mailMergeType;
    else if (id.equals("CT_TargetScreenSz"))
      return targetScreenSzType;
    else if (id.equals("CT_Compat"))
      return compatType;
    else if (id.equals("CT_CompatSetting"))
      return compatSettingType;
    else if (id.equals("CT_DocVar"))
      return docVarType;
    else if (id.equals("CT_DocVars"))
      return docVarsType;
    else if (id.equals("CT_DocRsids"))
      return docRsidsType;
    else if (id.equals("CT_CharacterSpacing"))
      return characterSpacingType;
    else if (id.equals("CT_SaveThroughXslt"))
      return saveThroughXsltType;
    else if (id.equals("CT_RPrDefault"))
      return rPrDefaultType;
    else if (id.equals("CT_PPrDefault"))
      return pPrDefaultType;
    else if (id.equals("CT_DocDefaults"))
      return docDefaultsType;
    else if (id.equals("CT_ColorSchemeMapping"))
      return colorSchemeMappingType;
    else if (id.equals("CT_ReadingModeInkLockDown"))
      return readingModeInkLockDownType;
    else if (id.equals("CT_StyleSort"))
      return styleSortType;
    else if (id.equals("CT_StylePaneFilter"))
      return stylePaneFilterType;
    else if (id.equals("CT_WebSettings"))
      return webSettingsType;
    else if (id.equals("CT_FrameScrollbar"))
      return frameScrollbarType;
    else if (id.equals("CT_OptimizeForBrowser"))
      return optimizeForBrowserType;
    else if (id.equals("CT_Frame"))
      return frameType;
    else if (id.equals("CT_FrameLayout"))
      return frameLayoutType;
    else if (id.equals("CT_FramesetSplitbar"))
      return framesetSplitbarType;
    else if (id.equals("CT_Frameset"))
      return framesetType;
    else if (id.equals("CT_NumPicBullet"))
      return numPicBulletType;
    else if (id.equals("CT_LevelSuffix"))
      return levelSuffixType;
    else if (id.equals("CT_LevelText"))
      return levelTextType;
    else if (id.equals("CT_LvlLegacy"))
      return lvlLegacyType;
    else if (id.equals("CT_Lvl"))
      return lvlType;
    else if (id.equals("CT_MultiLevelType"))
      return multiLevelTypeType;
    else if (id.equals("CT_AbstractNum"))
      return abstractNumType;
    else if (id.equals("CT_Num"))
      return numType;
    else if (id.equals("CT_Numbering"))
      return numberingType;
    else if (id.equals("CT_TblStylePr"))
      return tblStylePrType;
    else if (id.equals("CT_LsdException"))
      return lsdExceptionType;
    else if (id.equals("CT_LatentStyles"))
      return latentStylesType;
    else if (id.equals("CT_Styles"))
      return stylesType;
    else if (id.equals("CT_Panose"))
      return panoseType;
    else if (id.equals("CT_FontFamily"))
      return fontFamilyType;
    else if (id.equals("CT_Pitch"))
      return pitchType;
    else if (id.equals("CT_FontSig"))
      return fontSigType;
    else if (id.equals("CT_FontRel"))
      return fontRelType;
    else if (id.equals("CT_Font"))
      return fontType;
    else if (id.equals("CT_FontsList"))
      return fontsListType;
    else if (id.equals("CT_DivBdr"))
      return divBdrType;
    else if (id.equals("CT_Div"))
      return divType;
    else if (id.equals("CT_Divs"))
      return divsType;
    else if (id.equals("CT_TxbxContent"))
      return txbxContentType;
    else if (id.equals("CT_Body"))
      return bodyType;
    else if (id.equals("CT_ShapeDefaults"))
      return shapeDefaultsType;
    else if (id.equals("CT_Comments"))
      return commentsType;
    else if (id.equals("CT_Footnotes"))
      return footnotesType;
    else if (id.equals("CT_Endnotes"))
      return endnotesType;
    else if (id.equals("CT_SmartTagType"))
      return smartTagTypeType;
    else if (id.equals("CT_DocPartBehavior"))
      return docPartBehaviorType;
    else if (id.equals("CT_DocPartBehaviors"))
      return docPartBehaviorsType;
    else if (id.equals("CT_DocPartType"))
      return docPartTypeType;
    else if (id.equals("CT_DocPartTypes"))
      return docPartTypesType;
    else if (id.equals("CT_DocPartGallery"))
      return docPartGalleryType;
    else if (id.equals("CT_DocPartCategory"))
      return docPartCategoryType;
    else if (id.equals("CT_DocPartName"))
      return docPartNameType;
    else if (id.equals("CT_DocPartPr"))
      return docPartPrType;
    else if (id.equals("CT_DocPart"))
      return docPartType;
    else if (id.equals("CT_DocParts"))
      return docPartsType;
    else if (id.equals("CT_Caption"))
      return captionType;
    else if (id.equals("CT_AutoCaption"))
      return autoCaptionType;
    else if (id.equals("CT_AutoCaptions"))
      return autoCaptionsType;
    else if (id.equals("CT_Captions"))
      return captionsType;
    else if (id.equals("CT_DocumentBase"))
      return documentBaseType;
    else if (id.equals("CT_Document"))
      return documentType;
    else if (id.equals("CT_GlossaryDocument"))
      return glossaryDocumentType;
    else if (id.startsWith("CT_"))
      return new ElementContentType(XmlNamespace.openxml_wordprocessing);
    else if (id.startsWith("ST_"))
      return new EnumContent(this);
    else
      throw new TransformException("The type " + id + " cannot be found");
  }

  /**
   * Returns the element kind in the numbering of getKind.
   */
  @Override
  public int getNameId(String id) throws TransformException {
    // Turns a local name into a kind in getKind's numbering, choosing the namespace base from the
    // id alone. HashMap.get would also return null for a null key; the explicit test keeps that
    // case on the same throw without a lookup.
    Integer kind = id == null ? null : keywordIds.get(id);
    // Unknown names throw, including the "#" placeholders and wrong-case spellings. The test below
    // is id > 1456. Ids 1457 to 1459 (AlternateContent, Choice, Fallback) get the markup
    // compatibility base, so Choice gives 33458. Every other id gets the w base, so "p" gives
    // 2439. Both results match what getKind returns for those names in those namespaces. No name
    // gets the math or any other base from this method.
    if (kind == null)
      throw new TransformException("The element " + id + " cannot be found");
    else if (kind.intValue() > 1459 - 3)
      return 32000 + kind.intValue();
    else
      return 2000 + kind.intValue();
  }

  /**
   * Chooses the type of a root element from its local name.
   */
  @Override
  public CursorState getTypeViaElement(TransformLookup types, String id) throws TransformException {
    // Maps a root element's local name to its state; the comparison is exact and case-sensitive.
    // "hdr" and "ftr" share hdrFtrType. Names not listed, including null and element names like
    // "p" that have a state field of their own, get a new ElementContentType for the w namespace.
    if (id == null)
      return new ElementContentType(XmlNamespace.openxml_wordprocessing);
    else if (id.equals("recipients"))
      return recipientsType;
    else if (id.equals("txbxContent"))
      return txbxContentType;
    else if (id.equals("comments"))
      return commentsType;
    else if (id.equals("footnotes"))
      return footnotesType;
    else if (id.equals("endnotes"))
      return endnotesType;
    else if (id.equals("hdr"))
      return hdrFtrType;
    else if (id.equals("ftr"))
      return hdrFtrType;
    else if (id.equals("settings"))
      return settingsType;
    else if (id.equals("webSettings"))
      return webSettingsType;
    else if (id.equals("fonts"))
      return fontsListType;
    else if (id.equals("numbering"))
      return numberingType;
    else if (id.equals("styles"))
      return stylesType;
    else if (id.equals("document"))
      return documentType;
    else if (id.equals("glossaryDocument"))
      return glossaryDocumentType;
    else
      return new ElementContentType(XmlNamespace.openxml_wordprocessing);
  }

  @Override
  public XmlNamespace getNamespace() {
    // Always the WordprocessingML main namespace, the one whose kinds getKind places at 2000 plus
    // the keyword id.
    return XmlNamespace.openxml_wordprocessing;
  }

}
