package net.solbero.transform.xsd.openxml.drawing.main;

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
 * This class implements the DrawingML main namespace. Its root elements include
 * "theme" : a theme part, "themeOverride" : a theme override part, "tbl" : a table,
 * "tblStyleLst" : the table styles part, "graphic" : a graphical object.
 */
public final class DrawingMainTransform extends XMLTransform implements CursorProducingTransform, StreamConsumingTransform {

  /**
   * Assigned by the constructor. It is public and not final, so it can be replaced from outside,
   * and getParentTransform returns whatever it holds at call time.
   */
  public ParentedTransform parentTransform = null;

  /**
   * Null until setSource runs. getSink hands it to the new cursor as is, so setSource must be
   * called before getSink or toSax.
   */
  private RandomAccessReader source;

  /**
   * Filled once in the static initializer; every id is the index of the same name in
   * keywordNames, running from 1 to 1277.
   */
  static HashMap<String,Integer> keywordIds = new HashMap<String,Integer>();

  /**
   * Element, attribute and enumeration names of the schema; the position is the keyword id that
   * the handlers compare kinds against. Index 0 is a placeholder because id 0 means "not a
   * keyword". The names follow the DrawingML main schema in document order (element, attribute
   * and enumeration names, each at its first use); a position whose name is not known holds a
   * name starting with '#', which matches no element.
   */
  public static final String[] keywordNames = {
    "Not an element!",
    "extLst",
    "link",
    "contentType",
    "track",
    "time",
    "st",
    "end",
    "audioCd",
    "wavAudioFile",
    "audioFile",
    "videoFile",
    "quickTimeFile",
    "major",
    "minor",
    "none",
    "dk1",
    "lt1",
    "dk2",
    "lt2",
    "accent1",
    "accent2",
    "accent3",
    "accent4",
    "accent5",
    "accent6",
    "hlink",
    "folHlink",
    "name",
    "scrgbClr",
    "srgbClr",
    "hslClr",
    "sysClr",
    "schemeClr",
    "prstClr",
    "script",
    "typeface",
    "custClr",
    "latin",
    "ea",
    "cs",
    "font",
    "effectLst",
    "effectDag",
    "scene3d",
    "sp3d",
    "majorFont",
    "minorFont",
    "noFill",
    "solidFill",
    "gradFill",
    "blipFill",
    "pattFill",
    "grpFill",
    "ln",
    "effectStyle",
    "fillStyleLst",
    "lnStyleLst",
    "effectStyleLst",
    "bgFillStyleLst",
    "clrScheme",
    "fontScheme",
    "fmtScheme",
    "uri",
    "val",
    "n",
    "d",
    "x",
    "y",
    "cx",
    "cy",
    "tint",
    "shade",
    "comp",
    "inv",
    "gray",
    "alpha",
    "alphaOff",
    "alphaMod",
    "hue",
    "hueOff",
    "hueMod",
    "sat",
    "satOff",
    "satMod",
    "lum",
    "lumOff",
    "lumMod",
    "red",
    "redOff",
    "redMod",
    "green",
    "greenOff",
    "greenMod",
    "blue",
    "blueOff",
    "blueMod",
    "gamma",
    "invGamma",
    "r",
    "g",
    "b",
    "scrollBar",
    "background",
    "activeCaption",
    "inactiveCaption",
    "menu",
    "window",
    "windowFrame",
    "menuText",
    "windowText",
    "captionText",
    "activeBorder",
    "inactiveBorder",
    "appWorkspace",
    "highlight",
    "highlightText",
    "btnFace",
    "btnShadow",
    "grayText",
    "btnText",
    "inactiveCaptionText",
    "btnHighlight",
    "3dDkShadow",
    "3dLight",
    "infoText",
    "infoBk",
    "hotLight",
    "gradientActiveCaption",
    "gradientInactiveCaption",
    "menuHighlight",
    "menuBar",
    "lastClr",
    "bg1",
    "tx1",
    "bg2",
    "tx2",
    "phClr",
    "aliceBlue",
    "antiqueWhite",
    "aqua",
    "aquamarine",
    "azure",
    "beige",
    "bisque",
    "black",
    "blanchedAlmond",
    "blueViolet",
    "brown",
    "burlyWood",
    "cadetBlue",
    "chartreuse",
    "chocolate",
    "coral",
    "cornflowerBlue",
    "cornsilk",
    "crimson",
    "cyan",
    "darkBlue",
    "darkCyan",
    "darkGoldenrod",
    "darkGray",
    "darkGrey",
    "darkGreen",
    "darkKhaki",
    "darkMagenta",
    "darkOliveGreen",
    "darkOrange",
    "darkOrchid",
    "darkRed",
    "darkSalmon",
    "darkSeaGreen",
    "darkSlateBlue",
    "darkSlateGray",
    "darkSlateGrey",
    "darkTurquoise",
    "darkViolet",
    "dkBlue",
    "dkCyan",
    "dkGoldenrod",
    "dkGray",
    "dkGrey",
    "dkGreen",
    "dkKhaki",
    "dkMagenta",
    "dkOliveGreen",
    "dkOrange",
    "dkOrchid",
    "dkRed",
    "dkSalmon",
    "dkSeaGreen",
    "dkSlateBlue",
    "dkSlateGray",
    "dkSlateGrey",
    "dkTurquoise",
    "dkViolet",
    "deepPink",
    "deepSkyBlue",
    "dimGray",
    "dimGrey",
    "dodgerBlue",
    "firebrick",
    "floralWhite",
    "forestGreen",
    "fuchsia",
    "gainsboro",
    "ghostWhite",
    "gold",
    "goldenrod",
    "grey",
    "greenYellow",
    "honeydew",
    "hotPink",
    "indianRed",
    "indigo",
    "ivory",
    "khaki",
    "lavender",
    "lavenderBlush",
    "lawnGreen",
    "lemonChiffon",
    "lightBlue",
    "lightCoral",
    "lightCyan",
    "lightGoldenrodYellow",
    "lightGray",
    "lightGrey",
    "lightGreen",
    "lightPink",
    "lightSalmon",
    "lightSeaGreen",
    "lightSkyBlue",
    "lightSlateGray",
    "lightSlateGrey",
    "lightSteelBlue",
    "lightYellow",
    "ltBlue",
    "ltCoral",
    "ltCyan",
    "ltGoldenrodYellow",
    "ltGray",
    "ltGrey",
    "ltGreen",
    "ltPink",
    "ltSalmon",
    "ltSeaGreen",
    "ltSkyBlue",
    "ltSlateGray",
    "ltSlateGrey",
    "ltSteelBlue",
    "ltYellow",
    "lime",
    "limeGreen",
    "linen",
    "magenta",
    "maroon",
    "medAquamarine",
    "medBlue",
    "medOrchid",
    "medPurple",
    "medSeaGreen",
    "medSlateBlue",
    "medSpringGreen",
    "medTurquoise",
    "medVioletRed",
    "mediumAquamarine",
    "mediumBlue",
    "mediumOrchid",
    "mediumPurple",
    "mediumSeaGreen",
    "mediumSlateBlue",
    "mediumSpringGreen",
    "mediumTurquoise",
    "mediumVioletRed",
    "midnightBlue",
    "mintCream",
    "mistyRose",
    "moccasin",
    "navajoWhite",
    "navy",
    "oldLace",
    "olive",
    "oliveDrab",
    "orange",
    "orangeRed",
    "orchid",
    "paleGoldenrod",
    "paleGreen",
    "paleTurquoise",
    "paleVioletRed",
    "papayaWhip",
    "peachPuff",
    "peru",
    "pink",
    "plum",
    "powderBlue",
    "purple",
    "rosyBrown",
    "royalBlue",
    "saddleBrown",
    "salmon",
    "sandyBrown",
    "seaGreen",
    "seaShell",
    "sienna",
    "silver",
    "skyBlue",
    "slateBlue",
    "slateGray",
    "slateGrey",
    "snow",
    "springGreen",
    "steelBlue",
    "tan",
    "teal",
    "thistle",
    "tomato",
    "turquoise",
    "violet",
    "wheat",
    "white",
    "whiteSmoke",
    "yellow",
    "yellowGreen",
    "ext",
    "sx",
    "sy",
    "off",
    "rot",
    "flipH",
    "flipV",
    "chOff",
    "chExt",
    "z",
    "dx",
    "dy",
    "dz",
    "lat",
    "lon",
    "rev",
    "l",
    "t",
    "tl",
    "tr",
    "ctr",
    "bl",
    "br",
    "clr",
    "auto",
    "invGray",
    "grayWhite",
    "blackGray",
    "blackWhite",
    "hidden",
    "embed",
    "snd",
    "id",
    "invalidUrl",
    "action",
    "tgtFrame",
    "tooltip",
    "history",
    "highlightClick",
    "endSnd",
    "noGrp",
    "noSelect",
    "noRot",
    "noChangeAspect",
    "noMove",
    "noResize",
    "noEditPoints",
    "noAdjustHandles",
    "noChangeArrowheads",
    "noChangeShapeType",
    "noTextEdit",
    "noCrop",
    "noUngrp",
    "noDrilldown",
    "hlinkClick",
    "hlinkHover",
    "descr",
    "title",
    "spLocks",
    "txBox",
    "cxnSpLocks",
    "stCxn",
    "endCxn",
    "picLocks",
    "preferRelativeResize",
    "grpSpLocks",
    "graphicFrameLocks",
    "graphicData",
    "#392",
    "graphic",
    "category",
    "ptInCategory",
    "series",
    "ptInSeries",
    "allPts",
    "gridLegend",
    "sp",
    "bg",
    "bldStep",
    "seriesIdx",
    "categoryIdx",
    "dgm",
    "chart",
    "allAtOnce",
    "one",
    "lvlOne",
    "lvlAtOnce",
    "bld",
    "seriesEl",
    "categoryEl",
    "animBg",
    "bldDgm",
    "bldChart",
    "txBody",
    "useSpRect",
    "xfrm",
    "cNvPr",
    "cNvSpPr",
    "nvSpPr",
    "spPr",
    "txSp",
    "style",
    "cNvCxnSpPr",
    "nvCxnSpPr",
    "cNvPicPr",
    "nvPicPr",
    "cNvGraphicFramePr",
    "nvGraphicFramePr",
    "cNvGrpSpPr",
    "nvGrpSpPr",
    "grpSpPr",
    "cxnSp",
    "pic",
    "graphicFrame",
    "grpSp",
    "legacyObliqueTopLeft",
    "legacyObliqueTop",
    "legacyObliqueTopRight",
    "legacyObliqueLeft",
    "legacyObliqueFront",
    "legacyObliqueRight",
    "legacyObliqueBottomLeft",
    "legacyObliqueBottom",
    "legacyObliqueBottomRight",
    "legacyPerspectiveTopLeft",
    "legacyPerspectiveTop",
    "legacyPerspectiveTopRight",
    "legacyPerspectiveLeft",
    "legacyPerspectiveFront",
    "legacyPerspectiveRight",
    "legacyPerspectiveBottomLeft",
    "legacyPerspectiveBottom",
    "legacyPerspectiveBottomRight",
    "orthographicFront",
    "isometricTopUp",
    "isometricTopDown",
    "isometricBottomUp",
    "isometricBottomDown",
    "isometricLeftUp",
    "isometricLeftDown",
    "isometricRightUp",
    "isometricRightDown",
    "isometricOffAxis1Left",
    "isometricOffAxis1Right",
    "isometricOffAxis1Top",
    "isometricOffAxis2Left",
    "isometricOffAxis2Right",
    "isometricOffAxis2Top",
    "isometricOffAxis3Left",
    "isometricOffAxis3Right",
    "isometricOffAxis3Bottom",
    "isometricOffAxis4Left",
    "isometricOffAxis4Right",
    "isometricOffAxis4Bottom",
    "obliqueTopLeft",
    "obliqueTop",
    "obliqueTopRight",
    "obliqueLeft",
    "obliqueRight",
    "obliqueBottomLeft",
    "obliqueBottom",
    "obliqueBottomRight",
    "perspectiveFront",
    "perspectiveLeft",
    "perspectiveRight",
    "perspectiveAbove",
    "perspectiveBelow",
    "perspectiveAboveLeftFacing",
    "perspectiveAboveRightFacing",
    "perspectiveContrastingLeftFacing",
    "perspectiveContrastingRightFacing",
    "perspectiveHeroicLeftFacing",
    "perspectiveHeroicRightFacing",
    "perspectiveHeroicExtremeLeftFacing",
    "perspectiveHeroicExtremeRightFacing",
    "perspectiveRelaxed",
    "perspectiveRelaxedModerately",
    "prst",
    "fov",
    "zoom",
    "legacyFlat1",
    "legacyFlat2",
    "legacyFlat3",
    "legacyFlat4",
    "legacyNormal1",
    "legacyNormal2",
    "legacyNormal3",
    "legacyNormal4",
    "legacyHarsh1",
    "legacyHarsh2",
    "legacyHarsh3",
    "legacyHarsh4",
    "threePt",
    "balanced",
    "soft",
    "harsh",
    "flood",
    "contrasting",
    "morning",
    "sunrise",
    "sunset",
    "chilly",
    "freezing",
    "flat",
    "twoPt",
    "glow",
    "brightRoom",
    "rig",
    "dir",
    "camera",
    "lightRig",
    "backdrop",
    "anchor",
    "norm",
    "up",
    "relaxedInset",
    "circle",
    "slope",
    "cross",
    "angle",
    "softRound",
    "convex",
    "coolSlant",
    "divot",
    "riblet",
    "hardEdge",
    "artDeco",
    "w",
    "h",
    "legacyMatte",
    "legacyPlastic",
    "legacyMetal",
    "legacyWireframe",
    "matte",
    "plastic",
    "metal",
    "warmMatte",
    "translucentPowder",
    "powder",
    "dkEdge",
    "softEdge",
    "clear",
    "softmetal",
    "bevelT",
    "bevelB",
    "extrusionClr",
    "contourClr",
    "extrusionH",
    "contourW",
    "prstMaterial",
    "flatTx",
    "thresh",
    "amt",
    "rad",
    "a",
    "grow",
    "clrFrom",
    "clrTo",
    "useA",
    "blurRad",
    "dist",
    "bright",
    "contrast",
    "kx",
    "ky",
    "algn",
    "rotWithShape",
    "shdw1",
    "shdw2",
    "shdw3",
    "shdw4",
    "shdw5",
    "shdw6",
    "shdw7",
    "shdw8",
    "shdw9",
    "shdw10",
    "shdw11",
    "shdw12",
    "shdw13",
    "shdw14",
    "shdw15",
    "shdw16",
    "shdw17",
    "shdw18",
    "shdw19",
    "shdw20",
    "stA",
    "stPos",
    "endA",
    "endPos",
    "fadeDir",
    "tx",
    "ty",
    "ang",
    "scaled",
    "shape",
    "rect",
    "fillToRect",
    "path",
    "lin",
    "xy",
    "pos",
    "gs",
    "gsLst",
    "tileRect",
    "flip",
    "fillRect",
    "tile",
    "stretch",
    "email",
    "screen",
    "print",
    "hqprint",
    "alphaBiLevel",
    "alphaCeiling",
    "alphaFloor",
    "alphaInv",
    "alphaModFix",
    "alphaRepl",
    "biLevel",
    "blur",
    "clrChange",
    "clrRepl",
    "duotone",
    "fillOverlay",
    "grayscl",
    "hsl",
    "cstate",
    "blip",
    "srcRect",
    "dpi",
    "pct5",
    "pct10",
    "pct20",
    "pct25",
    "pct30",
    "pct40",
    "pct50",
    "pct60",
    "pct70",
    "pct75",
    "pct80",
    "pct90",
    "horz",
    "vert",
    "ltHorz",
    "ltVert",
    "dkHorz",
    "dkVert",
    "narHorz",
    "narVert",
    "dashHorz",
    "dashVert",
    "dnDiag",
    "upDiag",
    "ltDnDiag",
    "ltUpDiag",
    "dkDnDiag",
    "dkUpDiag",
    "wdDnDiag",
    "wdUpDiag",
    "dashDnDiag",
    "dashUpDiag",
    "diagCross",
    "smCheck",
    "lgCheck",
    "smGrid",
    "lgGrid",
    "dotGrid",
    "smConfetti",
    "lgConfetti",
    "horzBrick",
    "diagBrick",
    "solidDmnd",
    "openDmnd",
    "dotDmnd",
    "plaid",
    "sphere",
    "weave",
    "shingle",
    "wave",
    "trellis",
    "zigZag",
    "fgClr",
    "bgClr",
    "over",
    "mult",
    "darken",
    "lighten",
    "blend",
    "ref",
    "cont",
    "effect",
    "alphaOutset",
    "fill",
    "innerShdw",
    "outerShdw",
    "prstShdw",
    "reflection",
    "relOff",
    "sib",
    "tree",
    "type",
    "line",
    "lineInv",
    "triangle",
    "rtTriangle",
    "diamond",
    "parallelogram",
    "trapezoid",
    "nonIsoscelesTrapezoid",
    "pentagon",
    "hexagon",
    "heptagon",
    "octagon",
    "decagon",
    "dodecagon",
    "star4",
    "star5",
    "star6",
    "star7",
    "star8",
    "star10",
    "star12",
    "star16",
    "star24",
    "star32",
    "roundRect",
    "round1Rect",
    "round2SameRect",
    "round2DiagRect",
    "snipRoundRect",
    "snip1Rect",
    "snip2SameRect",
    "snip2DiagRect",
    "plaque",
    "ellipse",
    "teardrop",
    "homePlate",
    "chevron",
    "pieWedge",
    "pie",
    "blockArc",
    "donut",
    "noSmoking",
    "rightArrow",
    "leftArrow",
    "upArrow",
    "downArrow",
    "stripedRightArrow",
    "notchedRightArrow",
    "bentUpArrow",
    "leftRightArrow",
    "upDownArrow",
    "leftUpArrow",
    "leftRightUpArrow",
    "quadArrow",
    "leftArrowCallout",
    "rightArrowCallout",
    "upArrowCallout",
    "downArrowCallout",
    "leftRightArrowCallout",
    "upDownArrowCallout",
    "quadArrowCallout",
    "bentArrow",
    "uturnArrow",
    "circularArrow",
    "leftCircularArrow",
    "leftRightCircularArrow",
    "curvedRightArrow",
    "curvedLeftArrow",
    "curvedUpArrow",
    "curvedDownArrow",
    "swooshArrow",
    "cube",
    "can",
    "lightningBolt",
    "heart",
    "sun",
    "moon",
    "smileyFace",
    "irregularSeal1",
    "irregularSeal2",
    "foldedCorner",
    "bevel",
    "frame",
    "halfFrame",
    "corner",
    "diagStripe",
    "chord",
    "arc",
    "leftBracket",
    "rightBracket",
    "leftBrace",
    "rightBrace",
    "bracketPair",
    "bracePair",
    "straightConnector1",
    "bentConnector2",
    "bentConnector3",
    "bentConnector4",
    "bentConnector5",
    "curvedConnector2",
    "curvedConnector3",
    "curvedConnector4",
    "curvedConnector5",
    "callout1",
    "callout2",
    "callout3",
    "accentCallout1",
    "accentCallout2",
    "accentCallout3",
    "borderCallout1",
    "borderCallout2",
    "borderCallout3",
    "accentBorderCallout1",
    "accentBorderCallout2",
    "accentBorderCallout3",
    "wedgeRectCallout",
    "wedgeRoundRectCallout",
    "wedgeEllipseCallout",
    "cloudCallout",
    "cloud",
    "ribbon",
    "ribbon2",
    "ellipseRibbon",
    "ellipseRibbon2",
    "leftRightRibbon",
    "verticalScroll",
    "horizontalScroll",
    "doubleWave",
    "plus",
    "flowChartProcess",
    "flowChartDecision",
    "flowChartInputOutput",
    "flowChartPredefinedProcess",
    "flowChartInternalStorage",
    "flowChartDocument",
    "flowChartMultidocument",
    "flowChartTerminator",
    "flowChartPreparation",
    "flowChartManualInput",
    "flowChartManualOperation",
    "flowChartConnector",
    "flowChartPunchedCard",
    "flowChartPunchedTape",
    "flowChartSummingJunction",
    "flowChartOr",
    "flowChartCollate",
    "flowChartSort",
    "flowChartExtract",
    "flowChartMerge",
    "flowChartOfflineStorage",
    "flowChartOnlineStorage",
    "flowChartMagneticTape",
    "flowChartMagneticDisk",
    "flowChartMagneticDrum",
    "flowChartDisplay",
    "flowChartDelay",
    "flowChartAlternateProcess",
    "flowChartOffpageConnector",
    "actionButtonBlank",
    "actionButtonHome",
    "actionButtonHelp",
    "actionButtonInformation",
    "actionButtonForwardNext",
    "actionButtonBackPrevious",
    "actionButtonEnd",
    "actionButtonBeginning",
    "actionButtonReturn",
    "actionButtonDocument",
    "actionButtonSound",
    "actionButtonMovie",
    "gear6",
    "gear9",
    "funnel",
    "mathPlus",
    "mathMinus",
    "mathMultiply",
    "mathDivide",
    "mathEqual",
    "mathNotEqual",
    "cornerTabs",
    "squareTabs",
    "plaqueTabs",
    "chartX",
    "chartStar",
    "chartPlus",
    "textNoShape",
    "textPlain",
    "textStop",
    "textTriangle",
    "textTriangleInverted",
    "textChevron",
    "textChevronInverted",
    "textRingInside",
    "textRingOutside",
    "textArchUp",
    "textArchDown",
    "textCircle",
    "textButton",
    "textArchUpPour",
    "textArchDownPour",
    "textCirclePour",
    "textButtonPour",
    "textCurveUp",
    "textCurveDown",
    "textCanUp",
    "textCanDown",
    "textWave1",
    "textWave2",
    "textDoubleWave1",
    "textWave4",
    "textInflate",
    "textDeflate",
    "textInflateBottom",
    "textDeflateBottom",
    "textInflateTop",
    "textDeflateTop",
    "textDeflateInflate",
    "textDeflateInflateDeflate",
    "textFadeRight",
    "textFadeLeft",
    "textFadeUp",
    "textFadeDown",
    "textSlantUp",
    "textSlantDown",
    "textCascadeUp",
    "textCascadeDown",
    "fmla",
    "gd",
    "gdRefX",
    "minX",
    "maxX",
    "gdRefY",
    "minY",
    "maxY",
    "gdRefR",
    "minR",
    "maxR",
    "gdRefAng",
    "minAng",
    "maxAng",
    "ahXY",
    "ahPolar",
    "cxn",
    "idx",
    "pt",
    "wR",
    "hR",
    "stAng",
    "swAng",
    "lightenLess",
    "darkenLess",
    "close",
    "moveTo",
    "lnTo",
    "arcTo",
    "quadBezTo",
    "cubicBezTo",
    "stroke",
    "extrusionOk",
    "avLst",
    "gdLst",
    "ahLst",
    "cxnLst",
    "pathLst",
    "custGeom",
    "prstGeom",
    "prstTxWarp",
    "stealth",
    "oval",
    "arrow",
    "sm",
    "med",
    "lg",
    "len",
    "lim",
    "round",
    "miter",
    "solid",
    "dot",
    "dash",
    "lgDash",
    "dashDot",
    "lgDashDot",
    "lgDashDotDot",
    "sysDash",
    "sysDot",
    "sysDashDot",
    "sysDashDotDot",
    "ds",
    "prstDash",
    "custDash",
    "rnd",
    "sq",
    "in",
    "sng",
    "dbl",
    "thickThin",
    "thinThick",
    "tri",
    "headEnd",
    "tailEnd",
    "cap",
    "cmpd",
    "bwMode",
    "lnRef",
    "fillRef",
    "effectRef",
    "fontRef",
    "bodyPr",
    "lstStyle",
    "spDef",
    "lnDef",
    "txDef",
    "masterClrMapping",
    "overrideClrMapping",
    "clrMap",
    "extraClrScheme",
    "themeElements",
    "objectDefaults",
    "extraClrSchemeLst",
    "custClrLst",
    "theme",
    "themeOverride",
    "themeManager",
    "lnL",
    "lnR",
    "lnT",
    "lnB",
    "lnTlToBr",
    "lnBlToTr",
    "cell3D",
    "headers",
    "marL",
    "marR",
    "marT",
    "marB",
    "anchorCtr",
    "horzOverflow",
    "header",
    "gridCol",
    "tcPr",
    "rowSpan",
    "gridSpan",
    "hMerge",
    "vMerge",
    "tc",
    "tableStyle",
    "tableStyleId",
    "rtl",
    "firstRow",
    "firstCol",
    "lastRow",
    "lastCol",
    "bandRow",
    "bandCol",
    "tblPr",
    "tblGrid",
    "tbl",
    "on",
    "def",
    "i",
    "left",
    "right",
    "top",
    "bottom",
    "insideH",
    "insideV",
    "tl2br",
    "tr2bl",
    "tcBdr",
    "tcTxStyle",
    "tcStyle",
    "tblBg",
    "wholeTbl",
    "band1H",
    "band2H",
    "band1V",
    "band2V",
    "seCell",
    "swCell",
    "neCell",
    "nwCell",
    "styleId",
    "styleName",
    "tblStyle",
    "tblStyleLst",
    "pPr",
    "fld",
    "endParaRPr",
    "just",
    "overflow",
    "ellipsis",
    "clip",
    "vert270",
    "wordArtVert",
    "eaVert",
    "mongolianVert",
    "wordArtVertRtl",
    "square",
    "defPPr",
    "lvl1pPr",
    "lvl2pPr",
    "lvl3pPr",
    "lvl4pPr",
    "lvl5pPr",
    "lvl6pPr",
    "lvl7pPr",
    "lvl8pPr",
    "lvl9pPr",
    "fontScale",
    "lnSpcReduction",
    "noAutofit",
    "normAutofit",
    "spAutoFit",
    "spcFirstLastPara",
    "vertOverflow",
    "wrap",
    "lIns",
    "tIns",
    "rIns",
    "bIns",
    "numCol",
    "spcCol",
    "rtlCol",
    "fromWordArt",
    "forceAA",
    "upright",
    "compatLnSpc",
    "p",
    "alphaLcParenBoth",
    "alphaUcParenBoth",
    "alphaLcParenR",
    "alphaUcParenR",
    "alphaLcPeriod",
    "alphaUcPeriod",
    "arabicParenBoth",
    "arabicParenR",
    "arabicPeriod",
    "arabicPlain",
    "romanLcParenBoth",
    "romanUcParenBoth",
    "romanLcParenR",
    "romanUcParenR",
    "romanLcPeriod",
    "romanUcPeriod",
    "circleNumDbPlain",
    "circleNumWdBlackPlain",
    "circleNumWdWhitePlain",
    "arabicDbPeriod",
    "arabicDbPlain",
    "ea1ChsPeriod",
    "ea1ChsPlain",
    "ea1ChtPeriod",
    "ea1ChtPlain",
    "ea1JpnChsDbPeriod",
    "ea1JpnKorPlain",
    "ea1JpnKorPeriod",
    "arabic1Minus",
    "arabic2Minus",
    "hebrew2Minus",
    "thaiAlphaPeriod",
    "thaiAlphaParenR",
    "thaiAlphaParenBoth",
    "thaiNumPeriod",
    "thaiNumParenR",
    "thaiNumParenBoth",
    "hindiAlphaPeriod",
    "hindiNumPeriod",
    "hindiNumParenR",
    "hindiAlpha1Period",
    "buClrTx",
    "buClr",
    "buSzTx",
    "buSzPct",
    "buSzPts",
    "buFontTx",
    "buFont",
    "startAt",
    "char",
    "buNone",
    "buAutoNum",
    "buChar",
    "buBlip",
    "panose",
    "pitchFamily",
    "charset",
    "words",
    "heavy",
    "dotted",
    "dottedHeavy",
    "dashHeavy",
    "dashLong",
    "dashLongHeavy",
    "dotDash",
    "dotDashHeavy",
    "dotDotDash",
    "dotDotDashHeavy",
    "wavy",
    "wavyHeavy",
    "wavyDbl",
    "uLnTx",
    "uLn",
    "uFillTx",
    "uFill",
    "noStrike",
    "sngStrike",
    "dblStrike",
    "small",
    "all",
    "sym",
    "hlinkMouseOver",
    "kumimoji",
    "lang",
    "altLang",
    "sz",
    "u",
    "strike",
    "kern",
    "spc",
    "normalizeH",
    "baseline",
    "noProof",
    "dirty",
    "err",
    "smtClean",
    "smtId",
    "bmk",
    "dec",
    "tab",
    "rPr",
    "spcPct",
    "spcPts",
    "justLow",
    "thaiDist",
    "base",
    "lnSpc",
    "spcBef",
    "spcAft",
    "tabLst",
    "defRPr",
    "lvl",
    "indent",
    "defTabSz",
    "eaLnBrk",
    "fontAlgn",
    "latinLnBrk",
    "hangingPunct",
    "AlternateContent",
    "Choice",
    "Fallback",
    ""
  };

  static {
    // Each id here must equal the position of the same string in keywordNames. An entry added or
    // moved on one side only gives a name a kind that belongs to another name. For example,
    // "extLst" is at position 1, so getKind returns 2000 + 1 = 2001 for it in the drawing main
    // namespace. A string has one id whatever role it plays, so "circle" is 540 as an element name
    // and as an enumeration value. The map is filled during class initialization, which completes
    // before any thread can call lookupEnumeration or getNameId, so those reads see every entry.
    // The map is package-visible and not final, so that holds only while nothing writes to it
    // later.
    keywordIds.put("extLst", 1);
    keywordIds.put("link", 2);
    keywordIds.put("contentType", 3);
    keywordIds.put("track", 4);
    keywordIds.put("time", 5);
    keywordIds.put("st", 6);
    keywordIds.put("end", 7);
    keywordIds.put("audioCd", 8);
    keywordIds.put("wavAudioFile", 9);
    keywordIds.put("audioFile", 10);
    keywordIds.put("videoFile", 11);
    keywordIds.put("quickTimeFile", 12);
    keywordIds.put("major", 13);
    keywordIds.put("minor", 14);
    keywordIds.put("none", 15);
    keywordIds.put("dk1", 16);
    keywordIds.put("lt1", 17);
    keywordIds.put("dk2", 18);
    keywordIds.put("lt2", 19);
    keywordIds.put("accent1", 20);
    keywordIds.put("accent2", 21);
    keywordIds.put("accent3", 22);
    keywordIds.put("accent4", 23);
    keywordIds.put("accent5", 24);
    keywordIds.put("accent6", 25);
    keywordIds.put("hlink", 26);
    keywordIds.put("folHlink", 27);
    keywordIds.put("name", 28);
    keywordIds.put("scrgbClr", 29);
    keywordIds.put("srgbClr", 30);
    keywordIds.put("hslClr", 31);
    keywordIds.put("sysClr", 32);
    keywordIds.put("schemeClr", 33);
    keywordIds.put("prstClr", 34);
    keywordIds.put("script", 35);
    keywordIds.put("typeface", 36);
    keywordIds.put("custClr", 37);
    keywordIds.put("latin", 38);
    keywordIds.put("ea", 39);
    keywordIds.put("cs", 40);
    keywordIds.put("font", 41);
    keywordIds.put("effectLst", 42);
    keywordIds.put("effectDag", 43);
    keywordIds.put("scene3d", 44);
    keywordIds.put("sp3d", 45);
    keywordIds.put("majorFont", 46);
    keywordIds.put("minorFont", 47);
    keywordIds.put("noFill", 48);
    keywordIds.put("solidFill", 49);
    keywordIds.put("gradFill", 50);
    keywordIds.put("blipFill", 51);
    keywordIds.put("pattFill", 52);
    keywordIds.put("grpFill", 53);
    // "ln" gets 54, so its kind in drawing main is 2054, the number carried by elementHandler2054,
    // which holds the line properties handler.
    keywordIds.put("ln", 54);
    keywordIds.put("effectStyle", 55);
    keywordIds.put("fillStyleLst", 56);
    keywordIds.put("lnStyleLst", 57);
    keywordIds.put("effectStyleLst", 58);
    keywordIds.put("bgFillStyleLst", 59);
    keywordIds.put("clrScheme", 60);
    keywordIds.put("fontScheme", 61);
    keywordIds.put("fmtScheme", 62);
    keywordIds.put("uri", 63);
    keywordIds.put("val", 64);
    keywordIds.put("n", 65);
    keywordIds.put("d", 66);
    keywordIds.put("x", 67);
    keywordIds.put("y", 68);
    keywordIds.put("cx", 69);
    keywordIds.put("cy", 70);
    keywordIds.put("tint", 71);
    keywordIds.put("shade", 72);
    keywordIds.put("comp", 73);
    keywordIds.put("inv", 74);
    keywordIds.put("gray", 75);
    keywordIds.put("alpha", 76);
    keywordIds.put("alphaOff", 77);
    keywordIds.put("alphaMod", 78);
    keywordIds.put("hue", 79);
    keywordIds.put("hueOff", 80);
    keywordIds.put("hueMod", 81);
    keywordIds.put("sat", 82);
    keywordIds.put("satOff", 83);
    keywordIds.put("satMod", 84);
    keywordIds.put("lum", 85);
    keywordIds.put("lumOff", 86);
    keywordIds.put("lumMod", 87);
    keywordIds.put("red", 88);
    keywordIds.put("redOff", 89);
    keywordIds.put("redMod", 90);
    keywordIds.put("green", 91);
    keywordIds.put("greenOff", 92);
    keywordIds.put("greenMod", 93);
    keywordIds.put("blue", 94);
    keywordIds.put("blueOff", 95);
    keywordIds.put("blueMod", 96);
    keywordIds.put("gamma", 97);
    keywordIds.put("invGamma", 98);
    keywordIds.put("r", 99);
    keywordIds.put("g", 100);
    keywordIds.put("b", 101);
    keywordIds.put("scrollBar", 102);
    keywordIds.put("background", 103);
    keywordIds.put("activeCaption", 104);
    keywordIds.put("inactiveCaption", 105);
    keywordIds.put("menu", 106);
    keywordIds.put("window", 107);
    keywordIds.put("windowFrame", 108);
    keywordIds.put("menuText", 109);
    keywordIds.put("windowText", 110);
    keywordIds.put("captionText", 111);
    keywordIds.put("activeBorder", 112);
    keywordIds.put("inactiveBorder", 113);
    keywordIds.put("appWorkspace", 114);
    keywordIds.put("highlight", 115);
    keywordIds.put("highlightText", 116);
    keywordIds.put("btnFace", 117);
    keywordIds.put("btnShadow", 118);
    keywordIds.put("grayText", 119);
    keywordIds.put("btnText", 120);
    keywordIds.put("inactiveCaptionText", 121);
    keywordIds.put("btnHighlight", 122);
    keywordIds.put("3dDkShadow", 123);
    keywordIds.put("3dLight", 124);
    keywordIds.put("infoText", 125);
    keywordIds.put("infoBk", 126);
    keywordIds.put("hotLight", 127);
    keywordIds.put("gradientActiveCaption", 128);
    keywordIds.put("gradientInactiveCaption", 129);
    keywordIds.put("menuHighlight", 130);
    keywordIds.put("menuBar", 131);
    keywordIds.put("lastClr", 132);
    keywordIds.put("bg1", 133);
    keywordIds.put("tx1", 134);
    keywordIds.put("bg2", 135);
    keywordIds.put("tx2", 136);
    keywordIds.put("phClr", 137);
    keywordIds.put("aliceBlue", 138);
    keywordIds.put("antiqueWhite", 139);
    keywordIds.put("aqua", 140);
    keywordIds.put("aquamarine", 141);
    keywordIds.put("azure", 142);
    keywordIds.put("beige", 143);
    keywordIds.put("bisque", 144);
    keywordIds.put("black", 145);
    keywordIds.put("blanchedAlmond", 146);
    keywordIds.put("blueViolet", 147);
    keywordIds.put("brown", 148);
    keywordIds.put("burlyWood", 149);
    keywordIds.put("cadetBlue", 150);
    keywordIds.put("chartreuse", 151);
    keywordIds.put("chocolate", 152);
    keywordIds.put("coral", 153);
    keywordIds.put("cornflowerBlue", 154);
    keywordIds.put("cornsilk", 155);
    keywordIds.put("crimson", 156);
    keywordIds.put("cyan", 157);
    keywordIds.put("darkBlue", 158);
    keywordIds.put("darkCyan", 159);
    keywordIds.put("darkGoldenrod", 160);
    keywordIds.put("darkGray", 161);
    keywordIds.put("darkGrey", 162);
    keywordIds.put("darkGreen", 163);
    keywordIds.put("darkKhaki", 164);
    keywordIds.put("darkMagenta", 165);
    keywordIds.put("darkOliveGreen", 166);
    keywordIds.put("darkOrange", 167);
    keywordIds.put("darkOrchid", 168);
    keywordIds.put("darkRed", 169);
    keywordIds.put("darkSalmon", 170);
    keywordIds.put("darkSeaGreen", 171);
    keywordIds.put("darkSlateBlue", 172);
    keywordIds.put("darkSlateGray", 173);
    keywordIds.put("darkSlateGrey", 174);
    keywordIds.put("darkTurquoise", 175);
    keywordIds.put("darkViolet", 176);
    keywordIds.put("dkBlue", 177);
    keywordIds.put("dkCyan", 178);
    keywordIds.put("dkGoldenrod", 179);
    keywordIds.put("dkGray", 180);
    keywordIds.put("dkGrey", 181);
    keywordIds.put("dkGreen", 182);
    keywordIds.put("dkKhaki", 183);
    keywordIds.put("dkMagenta", 184);
    keywordIds.put("dkOliveGreen", 185);
    keywordIds.put("dkOrange", 186);
    keywordIds.put("dkOrchid", 187);
    keywordIds.put("dkRed", 188);
    keywordIds.put("dkSalmon", 189);
    keywordIds.put("dkSeaGreen", 190);
    keywordIds.put("dkSlateBlue", 191);
    keywordIds.put("dkSlateGray", 192);
    keywordIds.put("dkSlateGrey", 193);
    keywordIds.put("dkTurquoise", 194);
    keywordIds.put("dkViolet", 195);
    keywordIds.put("deepPink", 196);
    keywordIds.put("deepSkyBlue", 197);
    keywordIds.put("dimGray", 198);
    keywordIds.put("dimGrey", 199);
    keywordIds.put("dodgerBlue", 200);
    keywordIds.put("firebrick", 201);
    keywordIds.put("floralWhite", 202);
    keywordIds.put("forestGreen", 203);
    keywordIds.put("fuchsia", 204);
    keywordIds.put("gainsboro", 205);
    keywordIds.put("ghostWhite", 206);
    keywordIds.put("gold", 207);
    keywordIds.put("goldenrod", 208);
    keywordIds.put("grey", 209);
    keywordIds.put("greenYellow", 210);
    keywordIds.put("honeydew", 211);
    keywordIds.put("hotPink", 212);
    keywordIds.put("indianRed", 213);
    keywordIds.put("indigo", 214);
    keywordIds.put("ivory", 215);
    keywordIds.put("khaki", 216);
    keywordIds.put("lavender", 217);
    keywordIds.put("lavenderBlush", 218);
    keywordIds.put("lawnGreen", 219);
    keywordIds.put("lemonChiffon", 220);
    keywordIds.put("lightBlue", 221);
    keywordIds.put("lightCoral", 222);
    keywordIds.put("lightCyan", 223);
    keywordIds.put("lightGoldenrodYellow", 224);
    keywordIds.put("lightGray", 225);
    keywordIds.put("lightGrey", 226);
    keywordIds.put("lightGreen", 227);
    keywordIds.put("lightPink", 228);
    keywordIds.put("lightSalmon", 229);
    keywordIds.put("lightSeaGreen", 230);
    keywordIds.put("lightSkyBlue", 231);
    keywordIds.put("lightSlateGray", 232);
    keywordIds.put("lightSlateGrey", 233);
    keywordIds.put("lightSteelBlue", 234);
    keywordIds.put("lightYellow", 235);
    keywordIds.put("ltBlue", 236);
    keywordIds.put("ltCoral", 237);
    keywordIds.put("ltCyan", 238);
    keywordIds.put("ltGoldenrodYellow", 239);
    keywordIds.put("ltGray", 240);
    keywordIds.put("ltGrey", 241);
    keywordIds.put("ltGreen", 242);
    keywordIds.put("ltPink", 243);
    keywordIds.put("ltSalmon", 244);
    keywordIds.put("ltSeaGreen", 245);
    keywordIds.put("ltSkyBlue", 246);
    keywordIds.put("ltSlateGray", 247);
    keywordIds.put("ltSlateGrey", 248);
    keywordIds.put("ltSteelBlue", 249);
    keywordIds.put("ltYellow", 250);
    keywordIds.put("lime", 251);
    keywordIds.put("limeGreen", 252);
    keywordIds.put("linen", 253);
    keywordIds.put("magenta", 254);
    keywordIds.put("maroon", 255);
    keywordIds.put("medAquamarine", 256);
    keywordIds.put("medBlue", 257);
    keywordIds.put("medOrchid", 258);
    keywordIds.put("medPurple", 259);
    keywordIds.put("medSeaGreen", 260);
    keywordIds.put("medSlateBlue", 261);
    keywordIds.put("medSpringGreen", 262);
    keywordIds.put("medTurquoise", 263);
    keywordIds.put("medVioletRed", 264);
    keywordIds.put("mediumAquamarine", 265);
    keywordIds.put("mediumBlue", 266);
    keywordIds.put("mediumOrchid", 267);
    keywordIds.put("mediumPurple", 268);
    keywordIds.put("mediumSeaGreen", 269);
    keywordIds.put("mediumSlateBlue", 270);
    keywordIds.put("mediumSpringGreen", 271);
    keywordIds.put("mediumTurquoise", 272);
    keywordIds.put("mediumVioletRed", 273);
    keywordIds.put("midnightBlue", 274);
    keywordIds.put("mintCream", 275);
    keywordIds.put("mistyRose", 276);
    keywordIds.put("moccasin", 277);
    keywordIds.put("navajoWhite", 278);
    keywordIds.put("navy", 279);
    keywordIds.put("oldLace", 280);
    keywordIds.put("olive", 281);
    keywordIds.put("oliveDrab", 282);
    keywordIds.put("orange", 283);
    keywordIds.put("orangeRed", 284);
    keywordIds.put("orchid", 285);
    keywordIds.put("paleGoldenrod", 286);
    keywordIds.put("paleGreen", 287);
    keywordIds.put("paleTurquoise", 288);
    keywordIds.put("paleVioletRed", 289);
    keywordIds.put("papayaWhip", 290);
    keywordIds.put("peachPuff", 291);
    keywordIds.put("peru", 292);
    keywordIds.put("pink", 293);
    keywordIds.put("plum", 294);
    keywordIds.put("powderBlue", 295);
    keywordIds.put("purple", 296);
    keywordIds.put("rosyBrown", 297);
    keywordIds.put("royalBlue", 298);
    keywordIds.put("saddleBrown", 299);
    keywordIds.put("salmon", 300);
    keywordIds.put("sandyBrown", 301);
    keywordIds.put("seaGreen", 302);
    keywordIds.put("seaShell", 303);
    keywordIds.put("sienna", 304);
    keywordIds.put("silver", 305);
    keywordIds.put("skyBlue", 306);
    keywordIds.put("slateBlue", 307);
    keywordIds.put("slateGray", 308);
    keywordIds.put("slateGrey", 309);
    keywordIds.put("snow", 310);
    keywordIds.put("springGreen", 311);
    keywordIds.put("steelBlue", 312);
    keywordIds.put("tan", 313);
    keywordIds.put("teal", 314);
    keywordIds.put("thistle", 315);
    keywordIds.put("tomato", 316);
    keywordIds.put("turquoise", 317);
    keywordIds.put("violet", 318);
    keywordIds.put("wheat", 319);
    keywordIds.put("white", 320);
    keywordIds.put("whiteSmoke", 321);
    keywordIds.put("yellow", 322);
    keywordIds.put("yellowGreen", 323);
    keywordIds.put("ext", 324);
    keywordIds.put("sx", 325);
    keywordIds.put("sy", 326);
    keywordIds.put("off", 327);
    keywordIds.put("rot", 328);
    keywordIds.put("flipH", 329);
    keywordIds.put("flipV", 330);
    keywordIds.put("chOff", 331);
    keywordIds.put("chExt", 332);
    keywordIds.put("z", 333);
    keywordIds.put("dx", 334);
    keywordIds.put("dy", 335);
    keywordIds.put("dz", 336);
    keywordIds.put("lat", 337);
    keywordIds.put("lon", 338);
    keywordIds.put("rev", 339);
    keywordIds.put("l", 340);
    keywordIds.put("t", 341);
    keywordIds.put("tl", 342);
    keywordIds.put("tr", 343);
    keywordIds.put("ctr", 344);
    keywordIds.put("bl", 345);
    keywordIds.put("br", 346);
    keywordIds.put("clr", 347);
    keywordIds.put("auto", 348);
    keywordIds.put("invGray", 349);
    keywordIds.put("grayWhite", 350);
    keywordIds.put("blackGray", 351);
    keywordIds.put("blackWhite", 352);
    keywordIds.put("hidden", 353);
    keywordIds.put("embed", 354);
    keywordIds.put("snd", 355);
    keywordIds.put("id", 356);
    keywordIds.put("invalidUrl", 357);
    keywordIds.put("action", 358);
    keywordIds.put("tgtFrame", 359);
    keywordIds.put("tooltip", 360);
    keywordIds.put("history", 361);
    keywordIds.put("highlightClick", 362);
    keywordIds.put("endSnd", 363);
    keywordIds.put("noGrp", 364);
    keywordIds.put("noSelect", 365);
    keywordIds.put("noRot", 366);
    keywordIds.put("noChangeAspect", 367);
    keywordIds.put("noMove", 368);
    keywordIds.put("noResize", 369);
    keywordIds.put("noEditPoints", 370);
    keywordIds.put("noAdjustHandles", 371);
    keywordIds.put("noChangeArrowheads", 372);
    keywordIds.put("noChangeShapeType", 373);
    keywordIds.put("noTextEdit", 374);
    keywordIds.put("noCrop", 375);
    keywordIds.put("noUngrp", 376);
    keywordIds.put("noDrilldown", 377);
    keywordIds.put("hlinkClick", 378);
    keywordIds.put("hlinkHover", 379);
    keywordIds.put("descr", 380);
    keywordIds.put("title", 381);
    keywordIds.put("spLocks", 382);
    keywordIds.put("txBox", 383);
    keywordIds.put("cxnSpLocks", 384);
    keywordIds.put("stCxn", 385);
    keywordIds.put("endCxn", 386);
    keywordIds.put("picLocks", 387);
    keywordIds.put("preferRelativeResize", 388);
    keywordIds.put("grpSpLocks", 389);
    keywordIds.put("graphicFrameLocks", 390);
    keywordIds.put("graphicData", 391);
    // Id 392 is skipped because position 392 of keywordNames holds the placeholder "#392", which
    // is never put here. getKind can therefore never produce 2392. From this line on each id is
    // one more than the number of puts above it, so "graphic" gets 393, kind 2393 in drawing main.
    keywordIds.put("graphic", 393);
    keywordIds.put("category", 394);
    keywordIds.put("ptInCategory", 395);
    keywordIds.put("series", 396);
    keywordIds.put("ptInSeries", 397);
    keywordIds.put("allPts", 398);
    keywordIds.put("gridLegend", 399);
    keywordIds.put("sp", 400);
    keywordIds.put("bg", 401);
    keywordIds.put("bldStep", 402);
    keywordIds.put("seriesIdx", 403);
    keywordIds.put("categoryIdx", 404);
    keywordIds.put("dgm", 405);
    keywordIds.put("chart", 406);
    keywordIds.put("allAtOnce", 407);
    keywordIds.put("one", 408);
    keywordIds.put("lvlOne", 409);
    keywordIds.put("lvlAtOnce", 410);
    keywordIds.put("bld", 411);
    keywordIds.put("seriesEl", 412);
    keywordIds.put("categoryEl", 413);
    keywordIds.put("animBg", 414);
    keywordIds.put("bldDgm", 415);
    keywordIds.put("bldChart", 416);
    keywordIds.put("txBody", 417);
    keywordIds.put("useSpRect", 418);
    // "xfrm" is 419, kind 2419 in drawing main. Both container2419 and kind2419Handler carry that
    // number.
    keywordIds.put("xfrm", 419);
    keywordIds.put("cNvPr", 420);
    keywordIds.put("cNvSpPr", 421);
    keywordIds.put("nvSpPr", 422);
    keywordIds.put("spPr", 423);
    keywordIds.put("txSp", 424);
    keywordIds.put("style", 425);
    keywordIds.put("cNvCxnSpPr", 426);
    keywordIds.put("nvCxnSpPr", 427);
    keywordIds.put("cNvPicPr", 428);
    keywordIds.put("nvPicPr", 429);
    keywordIds.put("cNvGraphicFramePr", 430);
    keywordIds.put("nvGraphicFramePr", 431);
    keywordIds.put("cNvGrpSpPr", 432);
    keywordIds.put("nvGrpSpPr", 433);
    keywordIds.put("grpSpPr", 434);
    keywordIds.put("cxnSp", 435);
    keywordIds.put("pic", 436);
    keywordIds.put("graphicFrame", 437);
    keywordIds.put("grpSp", 438);
    keywordIds.put("legacyObliqueTopLeft", 439);
    keywordIds.put("legacyObliqueTop", 440);
    keywordIds.put("legacyObliqueTopRight", 441);
    keywordIds.put("legacyObliqueLeft", 442);
    keywordIds.put("legacyObliqueFront", 443);
    keywordIds.put("legacyObliqueRight", 444);
    keywordIds.put("legacyObliqueBottomLeft", 445);
    keywordIds.put("legacyObliqueBottom", 446);
    keywordIds.put("legacyObliqueBottomRight", 447);
    keywordIds.put("legacyPerspectiveTopLeft", 448);
    keywordIds.put("legacyPerspectiveTop", 449);
    keywordIds.put("legacyPerspectiveTopRight", 450);
    keywordIds.put("legacyPerspectiveLeft", 451);
    keywordIds.put("legacyPerspectiveFront", 452);
    keywordIds.put("legacyPerspectiveRight", 453);
    keywordIds.put("legacyPerspectiveBottomLeft", 454);
    keywordIds.put("legacyPerspectiveBottom", 455);
    keywordIds.put("legacyPerspectiveBottomRight", 456);
    keywordIds.put("orthographicFront", 457);
    keywordIds.put("isometricTopUp", 458);
    keywordIds.put("isometricTopDown", 459);
    keywordIds.put("isometricBottomUp", 460);
    keywordIds.put("isometricBottomDown", 461);
    keywordIds.put("isometricLeftUp", 462);
    keywordIds.put("isometricLeftDown", 463);
    keywordIds.put("isometricRightUp", 464);
    keywordIds.put("isometricRightDown", 465);
    keywordIds.put("isometricOffAxis1Left", 466);
    keywordIds.put("isometricOffAxis1Right", 467);
    keywordIds.put("isometricOffAxis1Top", 468);
    keywordIds.put("isometricOffAxis2Left", 469);
    keywordIds.put("isometricOffAxis2Right", 470);
    keywordIds.put("isometricOffAxis2Top", 471);
    keywordIds.put("isometricOffAxis3Left", 472);
    keywordIds.put("isometricOffAxis3Right", 473);
    keywordIds.put("isometricOffAxis3Bottom", 474);
    keywordIds.put("isometricOffAxis4Left", 475);
    keywordIds.put("isometricOffAxis4Right", 476);
    keywordIds.put("isometricOffAxis4Bottom", 477);
    keywordIds.put("obliqueTopLeft", 478);
    keywordIds.put("obliqueTop", 479);
    keywordIds.put("obliqueTopRight", 480);
    keywordIds.put("obliqueLeft", 481);
    keywordIds.put("obliqueRight", 482);
    keywordIds.put("obliqueBottomLeft", 483);
    keywordIds.put("obliqueBottom", 484);
    keywordIds.put("obliqueBottomRight", 485);
    keywordIds.put("perspectiveFront", 486);
    keywordIds.put("perspectiveLeft", 487);
    keywordIds.put("perspectiveRight", 488);
    keywordIds.put("perspectiveAbove", 489);
    keywordIds.put("perspectiveBelow", 490);
    keywordIds.put("perspectiveAboveLeftFacing", 491);
    keywordIds.put("perspectiveAboveRightFacing", 492);
    keywordIds.put("perspectiveContrastingLeftFacing", 493);
    keywordIds.put("perspectiveContrastingRightFacing", 494);
    keywordIds.put("perspectiveHeroicLeftFacing", 495);
    keywordIds.put("perspectiveHeroicRightFacing", 496);
    keywordIds.put("perspectiveHeroicExtremeLeftFacing", 497);
    keywordIds.put("perspectiveHeroicExtremeRightFacing", 498);
    keywordIds.put("perspectiveRelaxed", 499);
    keywordIds.put("perspectiveRelaxedModerately", 500);
    keywordIds.put("prst", 501);
    keywordIds.put("fov", 502);
    keywordIds.put("zoom", 503);
    keywordIds.put("legacyFlat1", 504);
    keywordIds.put("legacyFlat2", 505);
    keywordIds.put("legacyFlat3", 506);
    keywordIds.put("legacyFlat4", 507);
    keywordIds.put("legacyNormal1", 508);
    keywordIds.put("legacyNormal2", 509);
    keywordIds.put("legacyNormal3", 510);
    keywordIds.put("legacyNormal4", 511);
    keywordIds.put("legacyHarsh1", 512);
    keywordIds.put("legacyHarsh2", 513);
    keywordIds.put("legacyHarsh3", 514);
    keywordIds.put("legacyHarsh4", 515);
    keywordIds.put("threePt", 516);
    keywordIds.put("balanced", 517);
    keywordIds.put("soft", 518);
    keywordIds.put("harsh", 519);
    keywordIds.put("flood", 520);
    keywordIds.put("contrasting", 521);
    keywordIds.put("morning", 522);
    keywordIds.put("sunrise", 523);
    keywordIds.put("sunset", 524);
    keywordIds.put("chilly", 525);
    keywordIds.put("freezing", 526);
    keywordIds.put("flat", 527);
    keywordIds.put("twoPt", 528);
    keywordIds.put("glow", 529);
    keywordIds.put("brightRoom", 530);
    keywordIds.put("rig", 531);
    keywordIds.put("dir", 532);
    keywordIds.put("camera", 533);
    keywordIds.put("lightRig", 534);
    keywordIds.put("backdrop", 535);
    keywordIds.put("anchor", 536);
    keywordIds.put("norm", 537);
    keywordIds.put("up", 538);
    keywordIds.put("relaxedInset", 539);
    keywordIds.put("circle", 540);
    keywordIds.put("slope", 541);
    keywordIds.put("cross", 542);
    keywordIds.put("angle", 543);
    keywordIds.put("softRound", 544);
    keywordIds.put("convex", 545);
    keywordIds.put("coolSlant", 546);
    keywordIds.put("divot", 547);
    keywordIds.put("riblet", 548);
    keywordIds.put("hardEdge", 549);
    keywordIds.put("artDeco", 550);
    keywordIds.put("w", 551);
    keywordIds.put("h", 552);
    keywordIds.put("legacyMatte", 553);
    keywordIds.put("legacyPlastic", 554);
    keywordIds.put("legacyMetal", 555);
    keywordIds.put("legacyWireframe", 556);
    keywordIds.put("matte", 557);
    keywordIds.put("plastic", 558);
    keywordIds.put("metal", 559);
    keywordIds.put("warmMatte", 560);
    keywordIds.put("translucentPowder", 561);
    keywordIds.put("powder", 562);
    keywordIds.put("dkEdge", 563);
    keywordIds.put("softEdge", 564);
    keywordIds.put("clear", 565);
    keywordIds.put("softmetal", 566);
    keywordIds.put("bevelT", 567);
    keywordIds.put("bevelB", 568);
    keywordIds.put("extrusionClr", 569);
    keywordIds.put("contourClr", 570);
    keywordIds.put("extrusionH", 571);
    keywordIds.put("contourW", 572);
    keywordIds.put("prstMaterial", 573);
    keywordIds.put("flatTx", 574);
    keywordIds.put("thresh", 575);
    keywordIds.put("amt", 576);
    keywordIds.put("rad", 577);
    keywordIds.put("a", 578);
    keywordIds.put("grow", 579);
    keywordIds.put("clrFrom", 580);
    keywordIds.put("clrTo", 581);
    keywordIds.put("useA", 582);
    keywordIds.put("blurRad", 583);
    keywordIds.put("dist", 584);
    keywordIds.put("bright", 585);
    keywordIds.put("contrast", 586);
    keywordIds.put("kx", 587);
    keywordIds.put("ky", 588);
    keywordIds.put("algn", 589);
    keywordIds.put("rotWithShape", 590);
    keywordIds.put("shdw1", 591);
    keywordIds.put("shdw2", 592);
    keywordIds.put("shdw3", 593);
    keywordIds.put("shdw4", 594);
    keywordIds.put("shdw5", 595);
    keywordIds.put("shdw6", 596);
    keywordIds.put("shdw7", 597);
    keywordIds.put("shdw8", 598);
    keywordIds.put("shdw9", 599);
    keywordIds.put("shdw10", 600);
    keywordIds.put("shdw11", 601);
    keywordIds.put("shdw12", 602);
    keywordIds.put("shdw13", 603);
    keywordIds.put("shdw14", 604);
    keywordIds.put("shdw15", 605);
    keywordIds.put("shdw16", 606);
    keywordIds.put("shdw17", 607);
    keywordIds.put("shdw18", 608);
    keywordIds.put("shdw19", 609);
    keywordIds.put("shdw20", 610);
    keywordIds.put("stA", 611);
    keywordIds.put("stPos", 612);
    keywordIds.put("endA", 613);
    keywordIds.put("endPos", 614);
    keywordIds.put("fadeDir", 615);
    keywordIds.put("tx", 616);
    keywordIds.put("ty", 617);
    keywordIds.put("ang", 618);
    keywordIds.put("scaled", 619);
    keywordIds.put("shape", 620);
    keywordIds.put("rect", 621);
    keywordIds.put("fillToRect", 622);
    keywordIds.put("path", 623);
    keywordIds.put("lin", 624);
    keywordIds.put("xy", 625);
    keywordIds.put("pos", 626);
    keywordIds.put("gs", 627);
    keywordIds.put("gsLst", 628);
    keywordIds.put("tileRect", 629);
    keywordIds.put("flip", 630);
    keywordIds.put("fillRect", 631);
    keywordIds.put("tile", 632);
    keywordIds.put("stretch", 633);
    keywordIds.put("email", 634);
    keywordIds.put("screen", 635);
    keywordIds.put("print", 636);
    keywordIds.put("hqprint", 637);
    keywordIds.put("alphaBiLevel", 638);
    keywordIds.put("alphaCeiling", 639);
    keywordIds.put("alphaFloor", 640);
    keywordIds.put("alphaInv", 641);
    keywordIds.put("alphaModFix", 642);
    keywordIds.put("alphaRepl", 643);
    keywordIds.put("biLevel", 644);
    keywordIds.put("blur", 645);
    keywordIds.put("clrChange", 646);
    keywordIds.put("clrRepl", 647);
    keywordIds.put("duotone", 648);
    keywordIds.put("fillOverlay", 649);
    keywordIds.put("grayscl", 650);
    keywordIds.put("hsl", 651);
    keywordIds.put("cstate", 652);
    keywordIds.put("blip", 653);
    keywordIds.put("srcRect", 654);
    keywordIds.put("dpi", 655);
    keywordIds.put("pct5", 656);
    keywordIds.put("pct10", 657);
    keywordIds.put("pct20", 658);
    keywordIds.put("pct25", 659);
    keywordIds.put("pct30", 660);
    keywordIds.put("pct40", 661);
    keywordIds.put("pct50", 662);
    keywordIds.put("pct60", 663);
    keywordIds.put("pct70", 664);
    keywordIds.put("pct75", 665);
    keywordIds.put("pct80", 666);
    keywordIds.put("pct90", 667);
    keywordIds.put("horz", 668);
    keywordIds.put("vert", 669);
    keywordIds.put("ltHorz", 670);
    keywordIds.put("ltVert", 671);
    keywordIds.put("dkHorz", 672);
    keywordIds.put("dkVert", 673);
    keywordIds.put("narHorz", 674);
    keywordIds.put("narVert", 675);
    keywordIds.put("dashHorz", 676);
    keywordIds.put("dashVert", 677);
    keywordIds.put("dnDiag", 678);
    keywordIds.put("upDiag", 679);
    keywordIds.put("ltDnDiag", 680);
    keywordIds.put("ltUpDiag", 681);
    keywordIds.put("dkDnDiag", 682);
    keywordIds.put("dkUpDiag", 683);
    keywordIds.put("wdDnDiag", 684);
    keywordIds.put("wdUpDiag", 685);
    keywordIds.put("dashDnDiag", 686);
    keywordIds.put("dashUpDiag", 687);
    keywordIds.put("diagCross", 688);
    keywordIds.put("smCheck", 689);
    keywordIds.put("lgCheck", 690);
    keywordIds.put("smGrid", 691);
    keywordIds.put("lgGrid", 692);
    keywordIds.put("dotGrid", 693);
    keywordIds.put("smConfetti", 694);
    keywordIds.put("lgConfetti", 695);
    keywordIds.put("horzBrick", 696);
    keywordIds.put("diagBrick", 697);
    keywordIds.put("solidDmnd", 698);
    keywordIds.put("openDmnd", 699);
    keywordIds.put("dotDmnd", 700);
    keywordIds.put("plaid", 701);
    keywordIds.put("sphere", 702);
    keywordIds.put("weave", 703);
    keywordIds.put("shingle", 704);
    keywordIds.put("wave", 705);
    keywordIds.put("trellis", 706);
    keywordIds.put("zigZag", 707);
    keywordIds.put("fgClr", 708);
    keywordIds.put("bgClr", 709);
    keywordIds.put("over", 710);
    keywordIds.put("mult", 711);
    keywordIds.put("darken", 712);
    keywordIds.put("lighten", 713);
    keywordIds.put("blend", 714);
    keywordIds.put("ref", 715);
    keywordIds.put("cont", 716);
    keywordIds.put("effect", 717);
    keywordIds.put("alphaOutset", 718);
    keywordIds.put("fill", 719);
    keywordIds.put("innerShdw", 720);
    keywordIds.put("outerShdw", 721);
    keywordIds.put("prstShdw", 722);
    keywordIds.put("reflection", 723);
    keywordIds.put("relOff", 724);
    keywordIds.put("sib", 725);
    keywordIds.put("tree", 726);
    keywordIds.put("type", 727);
    keywordIds.put("line", 728);
    keywordIds.put("lineInv", 729);
    keywordIds.put("triangle", 730);
    keywordIds.put("rtTriangle", 731);
    keywordIds.put("diamond", 732);
    keywordIds.put("parallelogram", 733);
    keywordIds.put("trapezoid", 734);
    keywordIds.put("nonIsoscelesTrapezoid", 735);
    keywordIds.put("pentagon", 736);
    keywordIds.put("hexagon", 737);
    keywordIds.put("heptagon", 738);
    keywordIds.put("octagon", 739);
    keywordIds.put("decagon", 740);
    keywordIds.put("dodecagon", 741);
    keywordIds.put("star4", 742);
    keywordIds.put("star5", 743);
    keywordIds.put("star6", 744);
    keywordIds.put("star7", 745);
    keywordIds.put("star8", 746);
    keywordIds.put("star10", 747);
    keywordIds.put("star12", 748);
    keywordIds.put("star16", 749);
    keywordIds.put("star24", 750);
    keywordIds.put("star32", 751);
    keywordIds.put("roundRect", 752);
    keywordIds.put("round1Rect", 753);
    keywordIds.put("round2SameRect", 754);
    keywordIds.put("round2DiagRect", 755);
    keywordIds.put("snipRoundRect", 756);
    keywordIds.put("snip1Rect", 757);
    keywordIds.put("snip2SameRect", 758);
    keywordIds.put("snip2DiagRect", 759);
    keywordIds.put("plaque", 760);
    keywordIds.put("ellipse", 761);
    keywordIds.put("teardrop", 762);
    keywordIds.put("homePlate", 763);
    keywordIds.put("chevron", 764);
    keywordIds.put("pieWedge", 765);
    keywordIds.put("pie", 766);
    keywordIds.put("blockArc", 767);
    keywordIds.put("donut", 768);
    keywordIds.put("noSmoking", 769);
    keywordIds.put("rightArrow", 770);
    keywordIds.put("leftArrow", 771);
    keywordIds.put("upArrow", 772);
    keywordIds.put("downArrow", 773);
    keywordIds.put("stripedRightArrow", 774);
    keywordIds.put("notchedRightArrow", 775);
    keywordIds.put("bentUpArrow", 776);
    keywordIds.put("leftRightArrow", 777);
    keywordIds.put("upDownArrow", 778);
    keywordIds.put("leftUpArrow", 779);
    keywordIds.put("leftRightUpArrow", 780);
    keywordIds.put("quadArrow", 781);
    keywordIds.put("leftArrowCallout", 782);
    keywordIds.put("rightArrowCallout", 783);
    keywordIds.put("upArrowCallout", 784);
    keywordIds.put("downArrowCallout", 785);
    keywordIds.put("leftRightArrowCallout", 786);
    keywordIds.put("upDownArrowCallout", 787);
    keywordIds.put("quadArrowCallout", 788);
    keywordIds.put("bentArrow", 789);
    keywordIds.put("uturnArrow", 790);
    keywordIds.put("circularArrow", 791);
    keywordIds.put("leftCircularArrow", 792);
    keywordIds.put("leftRightCircularArrow", 793);
    keywordIds.put("curvedRightArrow", 794);
    keywordIds.put("curvedLeftArrow", 795);
    keywordIds.put("curvedUpArrow", 796);
    keywordIds.put("curvedDownArrow", 797);
    keywordIds.put("swooshArrow", 798);
    keywordIds.put("cube", 799);
    keywordIds.put("can", 800);
    keywordIds.put("lightningBolt", 801);
    keywordIds.put("heart", 802);
    keywordIds.put("sun", 803);
    keywordIds.put("moon", 804);
    keywordIds.put("smileyFace", 805);
    keywordIds.put("irregularSeal1", 806);
    keywordIds.put("irregularSeal2", 807);
    keywordIds.put("foldedCorner", 808);
    keywordIds.put("bevel", 809);
    keywordIds.put("frame", 810);
    keywordIds.put("halfFrame", 811);
    keywordIds.put("corner", 812);
    keywordIds.put("diagStripe", 813);
    keywordIds.put("chord", 814);
    keywordIds.put("arc", 815);
    keywordIds.put("leftBracket", 816);
    keywordIds.put("rightBracket", 817);
    keywordIds.put("leftBrace", 818);
    keywordIds.put("rightBrace", 819);
    keywordIds.put("bracketPair", 820);
    keywordIds.put("bracePair", 821);
    keywordIds.put("straightConnector1", 822);
    keywordIds.put("bentConnector2", 823);
    keywordIds.put("bentConnector3", 824);
    keywordIds.put("bentConnector4", 825);
    keywordIds.put("bentConnector5", 826);
    keywordIds.put("curvedConnector2", 827);
    keywordIds.put("curvedConnector3", 828);
    keywordIds.put("curvedConnector4", 829);
    keywordIds.put("curvedConnector5", 830);
    keywordIds.put("callout1", 831);
    keywordIds.put("callout2", 832);
    keywordIds.put("callout3", 833);
    keywordIds.put("accentCallout1", 834);
    keywordIds.put("accentCallout2", 835);
    keywordIds.put("accentCallout3", 836);
    keywordIds.put("borderCallout1", 837);
    keywordIds.put("borderCallout2", 838);
    keywordIds.put("borderCallout3", 839);
    keywordIds.put("accentBorderCallout1", 840);
    keywordIds.put("accentBorderCallout2", 841);
    keywordIds.put("accentBorderCallout3", 842);
    keywordIds.put("wedgeRectCallout", 843);
    keywordIds.put("wedgeRoundRectCallout", 844);
    keywordIds.put("wedgeEllipseCallout", 845);
    keywordIds.put("cloudCallout", 846);
    keywordIds.put("cloud", 847);
    keywordIds.put("ribbon", 848);
    keywordIds.put("ribbon2", 849);
    keywordIds.put("ellipseRibbon", 850);
    keywordIds.put("ellipseRibbon2", 851);
    keywordIds.put("leftRightRibbon", 852);
    keywordIds.put("verticalScroll", 853);
    keywordIds.put("horizontalScroll", 854);
    keywordIds.put("doubleWave", 855);
    keywordIds.put("plus", 856);
    keywordIds.put("flowChartProcess", 857);
    keywordIds.put("flowChartDecision", 858);
    keywordIds.put("flowChartInputOutput", 859);
    keywordIds.put("flowChartPredefinedProcess", 860);
    keywordIds.put("flowChartInternalStorage", 861);
    keywordIds.put("flowChartDocument", 862);
    keywordIds.put("flowChartMultidocument", 863);
    keywordIds.put("flowChartTerminator", 864);
    keywordIds.put("flowChartPreparation", 865);
    keywordIds.put("flowChartManualInput", 866);
    keywordIds.put("flowChartManualOperation", 867);
    keywordIds.put("flowChartConnector", 868);
    keywordIds.put("flowChartPunchedCard", 869);
    keywordIds.put("flowChartPunchedTape", 870);
    keywordIds.put("flowChartSummingJunction", 871);
    keywordIds.put("flowChartOr", 872);
    keywordIds.put("flowChartCollate", 873);
    keywordIds.put("flowChartSort", 874);
    keywordIds.put("flowChartExtract", 875);
    keywordIds.put("flowChartMerge", 876);
    keywordIds.put("flowChartOfflineStorage", 877);
    keywordIds.put("flowChartOnlineStorage", 878);
    keywordIds.put("flowChartMagneticTape", 879);
    keywordIds.put("flowChartMagneticDisk", 880);
    keywordIds.put("flowChartMagneticDrum", 881);
    keywordIds.put("flowChartDisplay", 882);
    keywordIds.put("flowChartDelay", 883);
    keywordIds.put("flowChartAlternateProcess", 884);
    keywordIds.put("flowChartOffpageConnector", 885);
    keywordIds.put("actionButtonBlank", 886);
    keywordIds.put("actionButtonHome", 887);
    keywordIds.put("actionButtonHelp", 888);
    keywordIds.put("actionButtonInformation", 889);
    keywordIds.put("actionButtonForwardNext", 890);
    keywordIds.put("actionButtonBackPrevious", 891);
    keywordIds.put("actionButtonEnd", 892);
    keywordIds.put("actionButtonBeginning", 893);
    keywordIds.put("actionButtonReturn", 894);
    keywordIds.put("actionButtonDocument", 895);
    keywordIds.put("actionButtonSound", 896);
    keywordIds.put("actionButtonMovie", 897);
    keywordIds.put("gear6", 898);
    keywordIds.put("gear9", 899);
    keywordIds.put("funnel", 900);
    keywordIds.put("mathPlus", 901);
    keywordIds.put("mathMinus", 902);
    keywordIds.put("mathMultiply", 903);
    keywordIds.put("mathDivide", 904);
    keywordIds.put("mathEqual", 905);
    keywordIds.put("mathNotEqual", 906);
    keywordIds.put("cornerTabs", 907);
    keywordIds.put("squareTabs", 908);
    keywordIds.put("plaqueTabs", 909);
    keywordIds.put("chartX", 910);
    keywordIds.put("chartStar", 911);
    keywordIds.put("chartPlus", 912);
    keywordIds.put("textNoShape", 913);
    keywordIds.put("textPlain", 914);
    keywordIds.put("textStop", 915);
    keywordIds.put("textTriangle", 916);
    keywordIds.put("textTriangleInverted", 917);
    keywordIds.put("textChevron", 918);
    keywordIds.put("textChevronInverted", 919);
    keywordIds.put("textRingInside", 920);
    keywordIds.put("textRingOutside", 921);
    keywordIds.put("textArchUp", 922);
    keywordIds.put("textArchDown", 923);
    keywordIds.put("textCircle", 924);
    keywordIds.put("textButton", 925);
    keywordIds.put("textArchUpPour", 926);
    keywordIds.put("textArchDownPour", 927);
    keywordIds.put("textCirclePour", 928);
    keywordIds.put("textButtonPour", 929);
    keywordIds.put("textCurveUp", 930);
    keywordIds.put("textCurveDown", 931);
    keywordIds.put("textCanUp", 932);
    keywordIds.put("textCanDown", 933);
    keywordIds.put("textWave1", 934);
    keywordIds.put("textWave2", 935);
    keywordIds.put("textDoubleWave1", 936);
    keywordIds.put("textWave4", 937);
    keywordIds.put("textInflate", 938);
    keywordIds.put("textDeflate", 939);
    keywordIds.put("textInflateBottom", 940);
    keywordIds.put("textDeflateBottom", 941);
    keywordIds.put("textInflateTop", 942);
    keywordIds.put("textDeflateTop", 943);
    keywordIds.put("textDeflateInflate", 944);
    keywordIds.put("textDeflateInflateDeflate", 945);
    keywordIds.put("textFadeRight", 946);
    keywordIds.put("textFadeLeft", 947);
    keywordIds.put("textFadeUp", 948);
    keywordIds.put("textFadeDown", 949);
    keywordIds.put("textSlantUp", 950);
    keywordIds.put("textSlantDown", 951);
    keywordIds.put("textCascadeUp", 952);
    keywordIds.put("textCascadeDown", 953);
    keywordIds.put("fmla", 954);
    keywordIds.put("gd", 955);
    keywordIds.put("gdRefX", 956);
    keywordIds.put("minX", 957);
    keywordIds.put("maxX", 958);
    keywordIds.put("gdRefY", 959);
    keywordIds.put("minY", 960);
    keywordIds.put("maxY", 961);
    keywordIds.put("gdRefR", 962);
    keywordIds.put("minR", 963);
    keywordIds.put("maxR", 964);
    keywordIds.put("gdRefAng", 965);
    keywordIds.put("minAng", 966);
    keywordIds.put("maxAng", 967);
    keywordIds.put("ahXY", 968);
    keywordIds.put("ahPolar", 969);
    keywordIds.put("cxn", 970);
    keywordIds.put("idx", 971);
    keywordIds.put("pt", 972);
    keywordIds.put("wR", 973);
    keywordIds.put("hR", 974);
    keywordIds.put("stAng", 975);
    keywordIds.put("swAng", 976);
    keywordIds.put("lightenLess", 977);
    keywordIds.put("darkenLess", 978);
    keywordIds.put("close", 979);
    keywordIds.put("moveTo", 980);
    keywordIds.put("lnTo", 981);
    keywordIds.put("arcTo", 982);
    keywordIds.put("quadBezTo", 983);
    keywordIds.put("cubicBezTo", 984);
    keywordIds.put("stroke", 985);
    keywordIds.put("extrusionOk", 986);
    keywordIds.put("avLst", 987);
    keywordIds.put("gdLst", 988);
    keywordIds.put("ahLst", 989);
    keywordIds.put("cxnLst", 990);
    keywordIds.put("pathLst", 991);
    keywordIds.put("custGeom", 992);
    keywordIds.put("prstGeom", 993);
    keywordIds.put("prstTxWarp", 994);
    keywordIds.put("stealth", 995);
    keywordIds.put("oval", 996);
    keywordIds.put("arrow", 997);
    keywordIds.put("sm", 998);
    keywordIds.put("med", 999);
    keywordIds.put("lg", 1000);
    keywordIds.put("len", 1001);
    keywordIds.put("lim", 1002);
    keywordIds.put("round", 1003);
    keywordIds.put("miter", 1004);
    keywordIds.put("solid", 1005);
    keywordIds.put("dot", 1006);
    keywordIds.put("dash", 1007);
    keywordIds.put("lgDash", 1008);
    keywordIds.put("dashDot", 1009);
    keywordIds.put("lgDashDot", 1010);
    keywordIds.put("lgDashDotDot", 1011);
    keywordIds.put("sysDash", 1012);
    keywordIds.put("sysDot", 1013);
    keywordIds.put("sysDashDot", 1014);
    keywordIds.put("sysDashDotDot", 1015);
    keywordIds.put("ds", 1016);
    keywordIds.put("prstDash", 1017);
    keywordIds.put("custDash", 1018);
    keywordIds.put("rnd", 1019);
    keywordIds.put("sq", 1020);
    keywordIds.put("in", 1021);
    keywordIds.put("sng", 1022);
    keywordIds.put("dbl", 1023);
    keywordIds.put("thickThin", 1024);
    keywordIds.put("thinThick", 1025);
    keywordIds.put("tri", 1026);
    keywordIds.put("headEnd", 1027);
    keywordIds.put("tailEnd", 1028);
    keywordIds.put("cap", 1029);
    keywordIds.put("cmpd", 1030);
    keywordIds.put("bwMode", 1031);
    keywordIds.put("lnRef", 1032);
    keywordIds.put("fillRef", 1033);
    keywordIds.put("effectRef", 1034);
    keywordIds.put("fontRef", 1035);
    keywordIds.put("bodyPr", 1036);
    keywordIds.put("lstStyle", 1037);
    keywordIds.put("spDef", 1038);
    keywordIds.put("lnDef", 1039);
    keywordIds.put("txDef", 1040);
    keywordIds.put("masterClrMapping", 1041);
    keywordIds.put("overrideClrMapping", 1042);
    keywordIds.put("clrMap", 1043);
    keywordIds.put("extraClrScheme", 1044);
    keywordIds.put("themeElements", 1045);
    keywordIds.put("objectDefaults", 1046);
    keywordIds.put("extraClrSchemeLst", 1047);
    keywordIds.put("custClrLst", 1048);
    // "theme" is 1049, so its kind is 3049. elementType3049 and getTypeViaElement both map it to
    // the office style sheet handler.
    keywordIds.put("theme", 1049);
    keywordIds.put("themeOverride", 1050);
    keywordIds.put("themeManager", 1051);
    keywordIds.put("lnL", 1052);
    keywordIds.put("lnR", 1053);
    keywordIds.put("lnT", 1054);
    keywordIds.put("lnB", 1055);
    keywordIds.put("lnTlToBr", 1056);
    keywordIds.put("lnBlToTr", 1057);
    keywordIds.put("cell3D", 1058);
    keywordIds.put("headers", 1059);
    keywordIds.put("marL", 1060);
    keywordIds.put("marR", 1061);
    keywordIds.put("marT", 1062);
    keywordIds.put("marB", 1063);
    keywordIds.put("anchorCtr", 1064);
    keywordIds.put("horzOverflow", 1065);
    keywordIds.put("header", 1066);
    keywordIds.put("gridCol", 1067);
    keywordIds.put("tcPr", 1068);
    keywordIds.put("rowSpan", 1069);
    keywordIds.put("gridSpan", 1070);
    keywordIds.put("hMerge", 1071);
    keywordIds.put("vMerge", 1072);
    keywordIds.put("tc", 1073);
    keywordIds.put("tableStyle", 1074);
    keywordIds.put("tableStyleId", 1075);
    keywordIds.put("rtl", 1076);
    keywordIds.put("firstRow", 1077);
    keywordIds.put("firstCol", 1078);
    keywordIds.put("lastRow", 1079);
    keywordIds.put("lastCol", 1080);
    keywordIds.put("bandRow", 1081);
    keywordIds.put("bandCol", 1082);
    keywordIds.put("tblPr", 1083);
    keywordIds.put("tblGrid", 1084);
    // "tbl" is 1085, so its kind is 3085. elementType3085 and getTypeViaElement both map it to
    // tableType.
    keywordIds.put("tbl", 1085);
    keywordIds.put("on", 1086);
    keywordIds.put("def", 1087);
    keywordIds.put("i", 1088);
    keywordIds.put("left", 1089);
    keywordIds.put("right", 1090);
    keywordIds.put("top", 1091);
    keywordIds.put("bottom", 1092);
    keywordIds.put("insideH", 1093);
    keywordIds.put("insideV", 1094);
    keywordIds.put("tl2br", 1095);
    keywordIds.put("tr2bl", 1096);
    keywordIds.put("tcBdr", 1097);
    keywordIds.put("tcTxStyle", 1098);
    keywordIds.put("tcStyle", 1099);
    keywordIds.put("tblBg", 1100);
    keywordIds.put("wholeTbl", 1101);
    keywordIds.put("band1H", 1102);
    keywordIds.put("band2H", 1103);
    keywordIds.put("band1V", 1104);
    keywordIds.put("band2V", 1105);
    keywordIds.put("seCell", 1106);
    keywordIds.put("swCell", 1107);
    keywordIds.put("neCell", 1108);
    keywordIds.put("nwCell", 1109);
    keywordIds.put("styleId", 1110);
    keywordIds.put("styleName", 1111);
    keywordIds.put("tblStyle", 1112);
    keywordIds.put("tblStyleLst", 1113);
    keywordIds.put("pPr", 1114);
    keywordIds.put("fld", 1115);
    keywordIds.put("endParaRPr", 1116);
    keywordIds.put("just", 1117);
    keywordIds.put("overflow", 1118);
    keywordIds.put("ellipsis", 1119);
    keywordIds.put("clip", 1120);
    keywordIds.put("vert270", 1121);
    keywordIds.put("wordArtVert", 1122);
    keywordIds.put("eaVert", 1123);
    keywordIds.put("mongolianVert", 1124);
    keywordIds.put("wordArtVertRtl", 1125);
    keywordIds.put("square", 1126);
    keywordIds.put("defPPr", 1127);
    keywordIds.put("lvl1pPr", 1128);
    keywordIds.put("lvl2pPr", 1129);
    keywordIds.put("lvl3pPr", 1130);
    keywordIds.put("lvl4pPr", 1131);
    keywordIds.put("lvl5pPr", 1132);
    keywordIds.put("lvl6pPr", 1133);
    keywordIds.put("lvl7pPr", 1134);
    keywordIds.put("lvl8pPr", 1135);
    keywordIds.put("lvl9pPr", 1136);
    keywordIds.put("fontScale", 1137);
    keywordIds.put("lnSpcReduction", 1138);
    keywordIds.put("noAutofit", 1139);
    keywordIds.put("normAutofit", 1140);
    keywordIds.put("spAutoFit", 1141);
    keywordIds.put("spcFirstLastPara", 1142);
    keywordIds.put("vertOverflow", 1143);
    keywordIds.put("wrap", 1144);
    keywordIds.put("lIns", 1145);
    keywordIds.put("tIns", 1146);
    keywordIds.put("rIns", 1147);
    keywordIds.put("bIns", 1148);
    keywordIds.put("numCol", 1149);
    keywordIds.put("spcCol", 1150);
    keywordIds.put("rtlCol", 1151);
    keywordIds.put("fromWordArt", 1152);
    keywordIds.put("forceAA", 1153);
    keywordIds.put("upright", 1154);
    keywordIds.put("compatLnSpc", 1155);
    // "p" is 1156, so its kind is 3156. childState3156 holds the text paragraph handler.
    keywordIds.put("p", 1156);
    keywordIds.put("alphaLcParenBoth", 1157);
    keywordIds.put("alphaUcParenBoth", 1158);
    keywordIds.put("alphaLcParenR", 1159);
    keywordIds.put("alphaUcParenR", 1160);
    keywordIds.put("alphaLcPeriod", 1161);
    keywordIds.put("alphaUcPeriod", 1162);
    keywordIds.put("arabicParenBoth", 1163);
    keywordIds.put("arabicParenR", 1164);
    keywordIds.put("arabicPeriod", 1165);
    keywordIds.put("arabicPlain", 1166);
    keywordIds.put("romanLcParenBoth", 1167);
    keywordIds.put("romanUcParenBoth", 1168);
    keywordIds.put("romanLcParenR", 1169);
    keywordIds.put("romanUcParenR", 1170);
    keywordIds.put("romanLcPeriod", 1171);
    keywordIds.put("romanUcPeriod", 1172);
    keywordIds.put("circleNumDbPlain", 1173);
    keywordIds.put("circleNumWdBlackPlain", 1174);
    keywordIds.put("circleNumWdWhitePlain", 1175);
    keywordIds.put("arabicDbPeriod", 1176);
    keywordIds.put("arabicDbPlain", 1177);
    keywordIds.put("ea1ChsPeriod", 1178);
    keywordIds.put("ea1ChsPlain", 1179);
    keywordIds.put("ea1ChtPeriod", 1180);
    keywordIds.put("ea1ChtPlain", 1181);
    keywordIds.put("ea1JpnChsDbPeriod", 1182);
    keywordIds.put("ea1JpnKorPlain", 1183);
    keywordIds.put("ea1JpnKorPeriod", 1184);
    keywordIds.put("arabic1Minus", 1185);
    keywordIds.put("arabic2Minus", 1186);
    keywordIds.put("hebrew2Minus", 1187);
    keywordIds.put("thaiAlphaPeriod", 1188);
    keywordIds.put("thaiAlphaParenR", 1189);
    keywordIds.put("thaiAlphaParenBoth", 1190);
    keywordIds.put("thaiNumPeriod", 1191);
    keywordIds.put("thaiNumParenR", 1192);
    keywordIds.put("thaiNumParenBoth", 1193);
    keywordIds.put("hindiAlphaPeriod", 1194);
    keywordIds.put("hindiNumPeriod", 1195);
    keywordIds.put("hindiNumParenR", 1196);
    keywordIds.put("hindiAlpha1Period", 1197);
    keywordIds.put("buClrTx", 1198);
    keywordIds.put("buClr", 1199);
    keywordIds.put("buSzTx", 1200);
    keywordIds.put("buSzPct", 1201);
    keywordIds.put("buSzPts", 1202);
    keywordIds.put("buFontTx", 1203);
    keywordIds.put("buFont", 1204);
    keywordIds.put("startAt", 1205);
    keywordIds.put("char", 1206);
    keywordIds.put("buNone", 1207);
    keywordIds.put("buAutoNum", 1208);
    keywordIds.put("buChar", 1209);
    keywordIds.put("buBlip", 1210);
    keywordIds.put("panose", 1211);
    keywordIds.put("pitchFamily", 1212);
    keywordIds.put("charset", 1213);
    keywordIds.put("words", 1214);
    keywordIds.put("heavy", 1215);
    keywordIds.put("dotted", 1216);
    keywordIds.put("dottedHeavy", 1217);
    keywordIds.put("dashHeavy", 1218);
    keywordIds.put("dashLong", 1219);
    keywordIds.put("dashLongHeavy", 1220);
    keywordIds.put("dotDash", 1221);
    keywordIds.put("dotDashHeavy", 1222);
    keywordIds.put("dotDotDash", 1223);
    keywordIds.put("dotDotDashHeavy", 1224);
    keywordIds.put("wavy", 1225);
    keywordIds.put("wavyHeavy", 1226);
    keywordIds.put("wavyDbl", 1227);
    keywordIds.put("uLnTx", 1228);
    keywordIds.put("uLn", 1229);
    keywordIds.put("uFillTx", 1230);
    keywordIds.put("uFill", 1231);
    keywordIds.put("noStrike", 1232);
    keywordIds.put("sngStrike", 1233);
    keywordIds.put("dblStrike", 1234);
    keywordIds.put("small", 1235);
    keywordIds.put("all", 1236);
    keywordIds.put("sym", 1237);
    keywordIds.put("hlinkMouseOver", 1238);
    keywordIds.put("kumimoji", 1239);
    keywordIds.put("lang", 1240);
    keywordIds.put("altLang", 1241);
    keywordIds.put("sz", 1242);
    keywordIds.put("u", 1243);
    keywordIds.put("strike", 1244);
    keywordIds.put("kern", 1245);
    keywordIds.put("spc", 1246);
    keywordIds.put("normalizeH", 1247);
    keywordIds.put("baseline", 1248);
    keywordIds.put("noProof", 1249);
    keywordIds.put("dirty", 1250);
    keywordIds.put("err", 1251);
    keywordIds.put("smtClean", 1252);
    keywordIds.put("smtId", 1253);
    keywordIds.put("bmk", 1254);
    keywordIds.put("dec", 1255);
    keywordIds.put("tab", 1256);
    keywordIds.put("rPr", 1257);
    keywordIds.put("spcPct", 1258);
    keywordIds.put("spcPts", 1259);
    keywordIds.put("justLow", 1260);
    keywordIds.put("thaiDist", 1261);
    keywordIds.put("base", 1262);
    keywordIds.put("lnSpc", 1263);
    keywordIds.put("spcBef", 1264);
    keywordIds.put("spcAft", 1265);
    keywordIds.put("tabLst", 1266);
    keywordIds.put("defRPr", 1267);
    keywordIds.put("lvl", 1268);
    keywordIds.put("indent", 1269);
    keywordIds.put("defTabSz", 1270);
    keywordIds.put("eaLnBrk", 1271);
    keywordIds.put("fontAlgn", 1272);
    keywordIds.put("latinLnBrk", 1273);
    keywordIds.put("hangingPunct", 1274);
    // getNameId sends every id above 1277 - 3 = 1274 into the 8000 range. These three must stay
    // the highest ids, and that 1277 must be raised whenever one is added. A keyword appended
    // after "Fallback" without raising it would get an 8000-range kind from getNameId while
    // getKind puts it in the 2000 range of drawing main.
    keywordIds.put("AlternateContent", 1275);
    keywordIds.put("Choice", 1276);
    // 1277 is the highest id. The entry after "Fallback" in keywordNames is never put into the
    // map, so it has no id, just like the placeholder at position 0.
    keywordIds.put("Fallback", 1277);
  }

  /**
   * Instance field initializers run before this body, top to bottom. Each handler built with this
   * therefore sees only the fields declared above its own. parentTransform is still null while any
   * handler constructor runs.
   */
  public DrawingMainTransform(ParentedTransform parentTransform) {
    this.parentTransform = parentTransform;
  }

  /** Set the source for the XMLTransform. */
  @Override
  public void setSource(RandomAccessReader source) throws IOException {
    // Only the reference is stored. Cursors already returned by getSink keep the reader they were
    // built with, and a later call affects only cursors made afterwards.
    this.source = source;
  }

  @Override
  public RandomAccessReader getParentStream() {
    // This is the same reader given to setSource, or null before that call.
    return source;
  }

  /* returns the keyword id of the name in qname, or 0 if the name is not a keyword */
  public int lookupEnumeration(StringBuffer qname, int start, int len) throws TransformException {
    // The key is the substring from start to start + len of qname. A range outside the buffer
    // throws StringIndexOutOfBoundsException rather than returning 0. Matching is exact and case
    // sensitive, so "Choice" is 1276 but "choice" is not a keyword.
    Integer id = keywordIds.get(qname.substring(start, start + len));
    // No name is mapped to 0, and the placeholder at position 0 of keywordNames is not in the map,
    // so 0 can only mean "not a keyword".
    if (id == null)
      return 0;
    return id;
  }

  /*-------------- getKind -------------------*/
  /* returns the keyword id of the local name plus the range of its namespace: drawing main
   * 2000, relationships 4000, markup compatibility 8000; other namespaces give 0.
   */
  @Override
  public int getKind(XmlNamespace namespace, StringBuffer qname, int start, int len) throws TransformException {
    // The id is looked up before the namespace is checked. A local name that is not a keyword
    // therefore gives 2000 + 0 = 2000 in drawing main, not 0. Only a namespace outside the four
    // listed returns 0 outright.
    int id = lookupEnumeration(qname, start, len);
    // Ids run from 0 to 1277, so the ranges never overlap: bare 0 to 1277 for the unknown
    // namespace, 2000 to 3277, 4000 to 5277 and 8000 to 9277. For example, "rect" in drawing main
    // is 2621 and "Choice" in markup compatibility is 9276. Namespaces are compared by identity,
    // not by equals.
    if (namespace == XmlNamespace.unknownNamespace)
      return id;
    else if (namespace == XmlNamespace.openxml_drawing_main)
      return 2000 + id;
    else if (namespace == XmlNamespace.openxml_office_relref)
      return 4000 + id;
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
    // Each call builds a new cursor at offset 0 with a new root state. Two calls give two
    // independent cursors over the same reader.
    return new XmlCursor(this, source, 0L, new DrawingMainChoiceHandler3(this), 0);
  }

  /** Convenience method that turns data into SAX events. */
  @Override
  public void toSax(ContentHandler sink) throws IOException, SAXException {
    // The handler gets its sink before the walk below, because that walk is what emits the SAX
    // events.
    SAXOutputHandler saxHandler = new SAXOutputHandler(this);
    saxHandler.setSink(sink);

    // This cast always succeeds: the class is final, so getSink cannot be overridden and always
    // returns an XmlCursor.
    XmlCursor cursor = (XmlCursor)getSink();
    cursor.setEventHandler(saxHandler);
    // This walks the whole tree from offset 0 and drives every event into the handler. A
    // SAXException thrown by the sink leaves toSax unchanged.
    cursor.touchSubtree(true);
  }

  @Override
  public ParentedTransform getParentTransform() {
    return parentTransform;
  }

  /** The state implementation for the type CT_AudioFile */
  public final CursorState audioFileType = new LinkAttributesHandler(this);

  /** The state implementation for the type CT_VideoFile */
  public final CursorState videoFileType = new ExternalLinkContent(this);

  /** The state implementation for the type CT_QuickTimeFile */
  public final CursorState quickTimeFileType = new BlipLinkHandler(this);

  /** The state implementation for the type CT_AudioCDTime */
  public final CursorState audioCDTimeType = new TrackTimeElement(this);

  /** The state implementation for the type CT_AudioCD */
  public final CursorState audioCDType = new ChildSequenceHandler7(this);

  /** The state implementation for the type CT_ColorScheme */
  public final CursorState colorSchemeType = new ComplexElementHandler(this);

  /** The state implementation for the type CT_CustomColor */
  public final CursorState customColorType = new NamedChoiceElement(this);

  /** The state implementation for the type CT_SupplementalFont */
  public final CursorState supplementalFontType = new ScriptTypefaceElement(this);

  /** The state implementation for the type CT_CustomColorList */
  public final CursorState customColorListType = new SingleElementHandler(this);

  /** The state implementation for the type CT_FontCollection */
  public final CursorState fontCollectionType = new ChildSequenceHandler6(this);

  /** The state implementation for the type CT_EffectStyleItem */
  public final CursorState effectStyleItemType = new DrawingMainChildReader(this);

  /** The state implementation for the type CT_FontScheme */
  public final CursorState fontSchemeType = new NameAttributeHandler(this);

  /** The state implementation for the type CT_FillStyleList */
  public final CursorState fillStyleListType = new ElementGroupHandler(this);

  /** The state implementation for the type CT_LineStyleList */
  public final CursorState lineStyleListType = new PlainElementHandler2(this);

  /** The state implementation for the type CT_EffectStyleList */
  public final CursorState effectStyleListType = new OptionalElementHandler(this);

  /** The state implementation for the type CT_BackgroundFillStyleList */
  public final CursorState backgroundFillStyleListType = new EffectListHandler(this);

  /** The state implementation for the type CT_StyleMatrix */
  public final CursorState styleMatrixType = new NamedAttributeElement(this);

  /** The state implementation for the type CT_BaseStyles */
  public final CursorState baseStylesType = new ChildElementsBinding(this);

  /** The state implementation for the type CT_OfficeArtExtension */
  public final CursorState officeArtExtensionType = new UriElementHandler(this);

  /** The state implementation for the type CT_Angle */
  public final CursorState angleType = new ValAttributeElement(this);

  /** The state implementation for the type CT_PositiveFixedAngle */
  public final CursorState positiveFixedAngleType = new AttributeValueHandler(this);

  /** The state implementation for the type CT_Percentage */
  public final CursorState percentageType = new IntAttributeBinding(this);

  /** The state implementation for the type CT_PositivePercentage */
  public final CursorState positivePercentageType = new ValueAttributeWriter(this);

  /** The state implementation for the type CT_FixedPercentage */
  public final CursorState fixedPercentageType = new ValueAttributeHandler(this);

  /** The state implementation for the type CT_PositiveFixedPercentage */
  public final CursorState positiveFixedPercentageType = new ValueAttributeBinding(this);

  /** The state implementation for the type CT_Ratio */
  public final CursorState ratioType = new NumeratorDenominatorPair(this);

  /** The state implementation for the type CT_Point2D */
  public final CursorState point2DType = new PointType(this);

  /** The state implementation for the type CT_PositiveSize2D */
  public final CursorState positiveSize2DType = new ExtentHandler(this);

  /** The state implementation for the type CT_ComplementTransform */
  public final CursorState complementTransformType = new EmptyElementHandler3(this);

  /** The state implementation for the type CT_InverseTransform */
  public final CursorState inverseTransformType = new ComplexElementHandler2(this);

  /** The state implementation for the type CT_GrayscaleTransform */
  public final CursorState grayscaleTransformType = new ComplexElementHandler2(this);

  /** The state implementation for the type CT_GammaTransform */
  public final CursorState gammaTransformType = new ComplexElementHandler2(this);

  /** The state implementation for the type CT_InverseGammaTransform */
  public final CursorState inverseGammaTransformType = new ComplexElementHandler2(this);

  /** The state implementation for the type CT_ScRgbColor */
  public final CursorState scRgbColorType = new RgbColorTransform(this);

  /** The state implementation for the type CT_SRgbColor */
  public final CursorState sRgbColorType = new ValAttributeHandler2(this);

  /** The state implementation for the type CT_HslColor */
  public final CursorState hslColorType = new HslColorTransform(this);

  /** The state implementation for the type CT_SystemColor */
  public final CursorState systemColorType = new SystemColor(this);

  /** The state implementation for the type CT_SchemeColor */
  public final CursorState schemeColorType = new ValueEnumeration(this);

  /** The state implementation for the type CT_PresetColor */
  public final CursorState presetColorType = new EnumValueHandler2(this);

  /** The state implementation for the type CT_OfficeArtExtensionList */
  public final CursorState officeArtExtensionListType = new ChildSequenceHandler5(this);

  /** The state implementation for the type CT_Scale2D */
  public final CursorState scale2DType = new ChoiceElementHandler3(this);

  /** The state implementation for the type CT_Transform2D */
  public final CursorState transform2DType = new Transform2D(this);

  /** The state implementation for the type CT_GroupTransform2D */
  public final CursorState groupTransform2DType = new Transform2DHandler(this);

  /** The state implementation for the type CT_Point3D */
  public final CursorState point3DType = new XyzElementHandler(this);

  /** The state implementation for the type CT_Vector3D */
  public final CursorState vector3DType = new Point3D(this);

  /** The state implementation for the type CT_SphereCoords */
  public final CursorState sphereCoordsType = new LocationAttributesHandler(this);

  /** The state implementation for the type CT_RelativeRect */
  public final CursorState relativeRectType = new MarginAttributesHandler(this);

  /** The state implementation for the type CT_Color */
  public final CursorState colorType = new ChildElementsHandler(this);

  /** The state implementation for the type CT_ColorMRU */
  public final CursorState colorMRUType = new DrawingMainSequenceHandler(this);

  /** The state implementation for the type CT_EmbeddedWAVAudioFile */
  public final CursorState embeddedWAVAudioFileType = new EmbedNameElement(this);

  /** The state implementation for the type CT_Hyperlink */
  public final CursorState hyperlinkType = new Hyperlink(this);

  /** The state implementation for the type CT_GroupLocking */
  public final CursorState groupLockingType = new NonVisualGroupLocks(this);

  /** The state implementation for the type CT_GraphicalObjectFrameLocking */
  public final CursorState graphicalObjectFrameLockingType = new LockAttributesElement(this);

  /** The state implementation for the type CT_NonVisualDrawingProps */
  public final CursorState nonVisualDrawingPropsType = new NonVisualPropsElement(this);

  /** The state implementation for the type CT_NonVisualDrawingShapeProps */
  public final CursorState nonVisualDrawingShapePropsType = new TxBoxTransform(this);

  /** The state implementation for the type CT_NonVisualPictureProperties */
  public final CursorState nonVisualPicturePropertiesType = new PreferRelativeResizeHandler(this);

  /** The state implementation for the type CT_NonVisualGroupDrawingShapeProps */
  public final CursorState nonVisualGroupDrawingShapePropsType = new DrawingMainSequenceHandler4(this);

  /** The state implementation for the type CT_NonVisualGraphicFrameProperties */
  public final CursorState nonVisualGraphicFramePropertiesType = new ComplexElement(this);

  /** The state implementation for the type CT_GraphicalObjectData */
  public final CursorState graphicalObjectDataType = new DpOperatorHandler(this);

  /** The state implementation for the type CT_GraphicalObject */
  public final CursorState graphicalObjectType = new DrawingMainOptionalHandler(this);

  /** The state implementation for the type CT_AnimationDgmElement */
  public final CursorState animationDgmElementType = new BldStepHandler(this);

  /** The state implementation for the type CT_AnimationChartElement */
  public final CursorState animationChartElementType = new BuildChartOptions(this);

  /** The state implementation for the type CT_AnimationElementChoice */
  public final CursorState animationElementChoiceType = new AdjustHandleList(this);

  /** The state implementation for the type CT_AnimationChartBuildProperties */
  public final CursorState animationChartBuildPropertiesType = new BuildElementHandler(this);

  /** The state implementation for the type CT_AnimationGraphicalObjectBuildProperties */
  public final CursorState animationGraphicalObjectBuildPropertiesType = new ComplexElementHandler3(this);

  /** The state implementation for the type CT_BackgroundFormatting */
  public final CursorState backgroundFormattingType = new ChildSequenceHandler4(this);

  /** The state implementation for the type CT_WholeE2oFormatting */
  public final CursorState wholeE2oFormattingType = new ChildChoiceHandler2(this);

  /** The state implementation for the type CT_GvmlUseShapeRectangle */
  public final CursorState gvmlUseShapeRectangleType = new ComplexElementHandler2(this);

  /** The state implementation for the type CT_GvmlTextShape */
  public final CursorState gvmlTextShapeType = new ChildElementHandler4(this);

  /** The state implementation for the type CT_GvmlShapeNonVisual */
  public final CursorState gvmlShapeNonVisualType = new ChildListElement(this);

  /** The state implementation for the type CT_GvmlShape */
  public final CursorState gvmlShapeType = new DrawingMainChild(this);

  /** The state implementation for the type CT_GvmlConnectorNonVisual */
  public final CursorState gvmlConnectorNonVisualType = new ChildListHandler(this);

  /** The state implementation for the type CT_GvmlConnector */
  public final CursorState gvmlConnectorType = new DrawingChildSequence(this);

  /** The state implementation for the type CT_GvmlPictureNonVisual */
  public final CursorState gvmlPictureNonVisualType = new ChoiceElementHandler5(this);

  /** The state implementation for the type CT_GvmlPicture */
  public final CursorState gvmlPictureType = new SequenceElementHandler2(this);

  /** The state implementation for the type CT_GvmlGraphicFrameNonVisual */
  public final CursorState gvmlGraphicFrameNonVisualType = new ElementSequenceHandler3(this);

  /** The state implementation for the type CT_GvmlGraphicalObjectFrame */
  public final CursorState gvmlGraphicalObjectFrameType = new DrawingChildSequenceAlt(this);

  /** The state implementation for the type CT_GvmlGroupShapeNonVisual */
  public final CursorState gvmlGroupShapeNonVisualType = new DrawingMainOptionalChildHandler(this);

  /** The state implementation for the type CT_GvmlGroupShape */
  public final CursorState gvmlGroupShapeType = new TableCellProperties(this);

  /** The state implementation for the type CT_Camera */
  public final CursorState cameraType = new Camera(this);

  /** The state implementation for the type CT_LightRig */
  public final CursorState lightRigType = new LightRig(this);

  /** The state implementation for the type CT_Backdrop */
  public final CursorState backdropType = new SequenceElementHandler4(this);

  /** The state implementation for the type CT_Bevel */
  public final CursorState bevelType = new PresetShapeHandler(this);

  /** The state implementation for the type CT_Shape3D */
  public final CursorState shape3DType = new Shape3D(this);

  /** The state implementation for the type CT_AlphaBiLevelEffect */
  public final CursorState alphaBiLevelEffectType = new ThresholdElement(this);

  /** The state implementation for the type CT_AlphaCeilingEffect */
  public final CursorState alphaCeilingEffectType = new DrawingMainValueAttribute(this);

  /** The state implementation for the type CT_AlphaFloorEffect */
  public final CursorState alphaFloorEffectType = new ComplexElementHandler2(this);

  /** The state implementation for the type CT_AlphaInverseEffect */
  public final CursorState alphaInverseEffectType = new DrawingMainChildHandler(this);

  /** The state implementation for the type CT_AlphaModulateFixedEffect */
  public final CursorState alphaModulateFixedEffectType = new AlphaModulation(this);

  /** The state implementation for the type CT_AlphaOutsetEffect */
  public final CursorState alphaOutsetEffectType = new RadiusWriter(this);

  /** The state implementation for the type CT_AlphaReplaceEffect */
  public final CursorState alphaReplaceEffectType = new OptionalStringAttribute(this);

  /** The state implementation for the type CT_BiLevelEffect */
  public final CursorState biLevelEffectType = new ThreshAttributeHandler(this);

  /** The state implementation for the type CT_BlurEffect */
  public final CursorState blurEffectType = new RadGrowAttributeHandler(this);

  /** The state implementation for the type CT_ColorChangeEffect */
  public final CursorState colorChangeEffectType = new UseAHandler(this);

  /** The state implementation for the type CT_ColorReplaceEffect */
  public final CursorState colorReplaceEffectType = new SequenceElementHandler(this);

  /** The state implementation for the type CT_DuotoneEffect */
  public final CursorState duotoneEffectType = new ElementChoiceHandler(this);

  /** The state implementation for the type CT_GlowEffect */
  public final CursorState glowEffectType = new RadiusEffectHandler(this);

  /** The state implementation for the type CT_GrayscaleEffect */
  public final CursorState grayscaleEffectType = new ElementStateHandler(this);

  /** The state implementation for the type CT_HSLEffect */
  public final CursorState hSLEffectType = new HslColorHandler(this);

  /** The state implementation for the type CT_InnerShadowEffect */
  public final CursorState innerShadowEffectType = new ShadowEffectHandler(this);

  /** The state implementation for the type CT_LuminanceEffect */
  public final CursorState luminanceEffectType = new BrightContrastTransform(this);

  /** The state implementation for the type CT_OuterShadowEffect */
  public final CursorState outerShadowEffectType = new OuterShadow(this);

  /** The state implementation for the type CT_PresetShadowEffect */
  public final CursorState presetShadowEffectType = new PresetGeometryHandler(this);

  /** The state implementation for the type CT_ReflectionEffect */
  public final CursorState reflectionEffectType = new OuterShadow2(this);

  /** The state implementation for the type CT_RelativeOffsetEffect */
  public final CursorState relativeOffsetEffectType = new TranslateElement(this);

  /** The state implementation for the type CT_SoftEdgesEffect */
  public final CursorState softEdgesEffectType = new RadiusElementHandler(this);

  /** The state implementation for the type CT_TintEffect */
  public final CursorState tintEffectType = new HueEffect(this);

  /** The state implementation for the type CT_TransformEffect */
  public final CursorState transformEffectType = new TransformMatrixHandler(this);

  /** The state implementation for the type CT_NoFillProperties */
  public final CursorState noFillPropertiesType = new ElementIdWriter(this);

  /** The state implementation for the type CT_SolidColorFillProperties */
  public final CursorState solidColorFillPropertiesType = new ChildSequence(this);

  /** The state implementation for the type CT_LinearShadeProperties */
  public final CursorState linearShadePropertiesType = new LinearGradientElement(this);

  /** The state implementation for the type CT_PathShadeProperties */
  public final CursorState pathShadePropertiesType = new PathHandler(this);

  /** The state implementation for the type CT_GradientStop */
  public final CursorState gradientStopType = new PosElementHandler(this);

  /** The state implementation for the type CT_GradientStopList */
  public final CursorState gradientStopListType = new DrawingMainChoiceHandler2(this);

  /** The state implementation for the type CT_GradientFillProperties */
  public final CursorState gradientFillPropertiesType = new ShapeTransformHandler(this);

  /** The state implementation for the type CT_TileInfoProperties */
  public final CursorState tileInfoPropertiesType = new XfrmAttributesTransform(this);

  /** The state implementation for the type CT_StretchInfoProperties */
  public final CursorState stretchInfoPropertiesType = new ComplexElementReader(this);

  /** The state implementation for the type CT_Blip */
  public final CursorState blipType = new BlipHandler(this);

  /** The state implementation for the type CT_BlipFillProperties */
  public final CursorState blipFillPropertiesType = new DpiRotWithShapeWriter(this);

  /** The state implementation for the type CT_PatternFillProperties */
  public final CursorState patternFillPropertiesType = new PresetGeometryHandler2(this);

  /** The state implementation for the type CT_GroupFillProperties */
  public final CursorState groupFillPropertiesType = new SimpleElementHandler2(this);

  /** The state implementation for the type CT_FillProperties */
  public final CursorState fillPropertiesType = new ChildSequenceHandler2(this);

  /** The state implementation for the type CT_FillEffect */
  public final CursorState fillEffectType = new ChildChoiceHandler(this);

  /** The state implementation for the type CT_FillOverlayEffect */
  public final CursorState fillOverlayEffectType = new BlendHandler(this);

  /** The state implementation for the type CT_EffectReference */
  public final CursorState effectReferenceType = new RefAttributeWriter(this);

  /** The state implementation for the type CT_EffectContainer */
  public final CursorState effectContainerType = new DrawingMainTypeNameWriter(this);

  /** The state implementation for the type CT_AlphaModulateEffect */
  public final CursorState alphaModulateEffectType = new EmptyHyperlinkHandler(this);

  /** The state implementation for the type CT_BlendEffect */
  public final CursorState blendEffectType = new BlendHandler2(this);

  /** The state implementation for the type CT_EffectList */
  public final CursorState effectListType = new DrawingMainSequenceHandler3(this);

  /** The state implementation for the type CT_EffectProperties */
  public final CursorState effectPropertiesType = new ChoiceElementHandler2(this);

  /** The state implementation for the type CT_GeomGuide */
  public final CursorState geomGuideType = new NameFormulaHandler(this);

  /** The state implementation for the type CT_GeomGuideList */
  public final CursorState geomGuideListType = new RangeDictionaryHandler(this);

  /** The state implementation for the type CT_AdjPoint2D */
  public final CursorState adjPoint2DType = new PointAttributeHandler(this);

  /** The state implementation for the type CT_GeomRect */
  public final CursorState geomRectType = new RectBinding(this);

  /** The state implementation for the type CT_XYAdjustHandle */
  public final CursorState xYAdjustHandleType = new XyAdjustHandle(this);

  /** The state implementation for the type CT_PolarAdjustHandle */
  public final CursorState polarAdjustHandleType = new PolarAdjustHandle(this);

  /** The state implementation for the type CT_ConnectionSite */
  public final CursorState connectionSiteType = new AngAttribute(this);

  /** The state implementation for the type CT_AdjustHandleList */
  public final CursorState adjustHandleListType = new ChildElementsHandler2(this);

  /** The state implementation for the type CT_ConnectionSiteList */
  public final CursorState connectionSiteListType = new ListElementReader(this);

  /** The state implementation for the type CT_Connection */
  public final CursorState connectionType = new IdIndexAttributeHandler(this);

  /** The state implementation for the type CT_Scene3D */
  public final CursorState scene3DType = new DrawingMainComplexElementHandler(this);

  /** The state implementation for the type CT_FlatText */
  public final CursorState flatTextType = new DrawingMainValueAttribute(this);

  /** The state implementation for the type CT_AnimationDgmBuildProperties */
  public final CursorState animationDgmBuildPropertiesType = new BuildRevisionAttributes(this);

  /** The state implementation for the type CT_ShapeLocking */
  public final CursorState shapeLockingType = new DrawingLocks(this);

  /** The state implementation for the type CT_PictureLocking */
  public final CursorState pictureLockingType = new GroupShapeLocks(this);

  /** The state implementation for the type CT_ConnectorLocking */
  public final CursorState connectorLockingType = new ShapeLocks(this);

  /** The state implementation for the type CT_NonVisualConnectorProperties */
  public final CursorState nonVisualConnectorPropertiesType = new DrawingMainElementHandler(this);

  /** The state implementation for the type CT_Path2DMoveTo */
  public final CursorState path2DMoveToType = new SimpleElementHandler3(this);

  /** The state implementation for the type CT_Path2DLineTo */
  public final CursorState path2DLineToType = new DrawingMainSingleChildTransform(this);

  /** The state implementation for the type CT_Path2DArcTo */
  public final CursorState path2DArcToType = new ArcTo(this);

  /** The state implementation for the type CT_Path2DQuadBezierTo */
  public final CursorState path2DQuadBezierToType = new ChildElementReader(this);

  /** The state implementation for the type CT_Path2DCubicBezierTo */
  public final CursorState path2DCubicBezierToType = new RepeatedElementHandler(this);

  /** The state implementation for the type CT_Path2DClose */
  public final CursorState path2DCloseType = new DrawingElementBinder(this);

  /** The state implementation for the type CT_Path2D */
  public final CursorState path2DType = new ShapeStyle(this);

  /** The state implementation for the type CT_Path2DList */
  public final CursorState path2DListType = new SingleChildHandler(this);

  /** The state implementation for the type CT_PresetGeometry2D */
  public final CursorState presetGeometry2DType = new PresetGeometry(this);

  /** The state implementation for the type CT_PresetTextShape */
  public final CursorState presetTextShapeType = new PresetAttributeElement(this);

  /** The state implementation for the type CT_CustomGeometry2D */
  public final CursorState customGeometry2DType = new ChildElementSequence(this);

  /** The state implementation for the type CT_LineEndProperties */
  public final CursorState lineEndPropertiesType = new LineEnd(this);

  /** The state implementation for the type CT_LineJoinBevel */
  public final CursorState lineJoinBevelType = new ContainerBinding(this);

  /** The state implementation for the type CT_LineJoinRound */
  public final CursorState lineJoinRoundType = new ComplexElementHandler2(this);

  /** The state implementation for the type CT_LineJoinMiterProperties */
  public final CursorState lineJoinMiterPropertiesType = new LimAttributeHandler(this);

  /** The state implementation for the type CT_PresetLineDashProperties */
  public final CursorState presetLineDashPropertiesType = new EnumAttributeHandler(this);

  /** The state implementation for the type CT_DashStop */
  public final CursorState dashStopType = new DrawingAttributeHandler(this);

  /** The state implementation for the type CT_DashStopList */
  public final CursorState dashStopListType = new ChildElementHandler(this);

  /** The state implementation for the type CT_LineProperties */
  public final CursorState linePropertiesType = new LineProperties(this);

  /** The state implementation for the type CT_ShapeProperties */
  public final CursorState shapePropertiesType = new BwModeAttributeHandler(this);

  /** The state implementation for the type CT_GroupShapeProperties */
  public final CursorState groupShapePropertiesType = new BwModeElementHandler(this);

  /** The state implementation for the type CT_StyleMatrixReference */
  public final CursorState styleMatrixReferenceType = new IndexElementHandler(this);

  /** The state implementation for the type CT_FontReference */
  public final CursorState fontReferenceType = new IdxAttributeHandler(this);

  /** The state implementation for the type CT_ShapeStyle */
  public final CursorState shapeStyleType = new DrawingMainSequenceHandler2(this);

  /** The state implementation for the type CT_DefaultShapeDefinition */
  public final CursorState defaultShapeDefinitionType = new ElementSequenceHandler(this);

  /** The state implementation for the type CT_ObjectStyleDefaults */
  public final CursorState objectStyleDefaultsType = new ShapeChildSequenceHandler(this);

  /** The state implementation for the type CT_EmptyElement */
  public final CursorState emptyElementType = new EmptyContentHandler(this);

  /** The state implementation for the type CT_ColorMapping */
  public final CursorState colorMappingType = new ColorMapElement(this);

  /** The state implementation for the type CT_ColorMappingOverride */
  public final CursorState colorMappingOverrideType = new ChoiceElementHandler(this);

  /** The state implementation for the type CT_ColorSchemeAndMapping */
  public final CursorState colorSchemeAndMappingType = new ChildElementHandler2(this);

  /** The state implementation for the type CT_ColorSchemeList */
  public final CursorState colorSchemeListType = new ChildSequenceHandler3(this);

  /** The state implementation for the type CT_OfficeStyleSheet */
  public final CursorState officeStyleSheetType = new DrawingNameHandler(this);

  /** The state implementation for the type CT_BaseStylesOverride */
  public final CursorState baseStylesOverrideType = new DrawingMainChildrenTransform(this);

  /** The state implementation for the type CT_ClipboardStyleSheet */
  public final CursorState clipboardStyleSheetType = new ListChildElementReader(this);

  /** The state implementation for the type CT_TableCellProperties */
  public final CursorState tableCellPropertiesType = new BodyPrHandler(this);

  /** The state implementation for the type CT_Headers */
  public final CursorState headersType = new ElementSequenceHandler2(this);

  /** The state implementation for the type CT_TableCol */
  public final CursorState tableColType = new LongAttributeBinding(this);

  /** The state implementation for the type CT_TableGrid */
  public final CursorState tableGridType = new FlagElementHandler(this);

  /** The state implementation for the type CT_TableCell */
  public final CursorState tableCellType = new TableCell(this);

  /** The state implementation for the type CT_TableRow */
  public final CursorState tableRowType = new LongAttributeHandler(this);

  /** The state implementation for the type CT_TableProperties */
  public final CursorState tablePropertiesType = new TableLookBinding(this);

  /** The state implementation for the type CT_Table */
  public final CursorState tableType = new ChildSequenceHandler(this);

  /** The state implementation for the type CT_Cell3D */
  public final CursorState cell3DType = new PrstMaterialHandler(this);

  /** The state implementation for the type CT_ThemeableLineStyle */
  public final CursorState themeableLineStyleType = new DrawingMainChoiceHandler(this);

  /** The state implementation for the type CT_TableStyleTextStyle */
  public final CursorState tableStyleTextStyleType = new BoldItalicHandler(this);

  /** The state implementation for the type CT_TableCellBorderStyle */
  public final CursorState tableCellBorderStyleType = new DrawingMainSequenceHandler5(this);

  /** The state implementation for the type CT_TableBackgroundStyle */
  public final CursorState tableBackgroundStyleType = new ChildSequenceBinding(this);

  /** The state implementation for the type CT_TableStyleCellStyle */
  public final CursorState tableStyleCellStyleType = new SequenceElementHandler3(this);

  /** The state implementation for the type CT_TablePartStyle */
  public final CursorState tablePartStyleType = new ExtensionChoiceHandler(this);

  /** The state implementation for the type CT_TableStyle */
  public final CursorState tableStyleType = new StyleTransform(this);

  /** The state implementation for the type CT_TableStyleList */
  public final CursorState tableStyleListType = new DefaultAttributeHandler(this);

  /** The state implementation for the type CT_TextParagraph */
  public final CursorState textParagraphType = new DrawingGroupHandler(this);

  /** The state implementation for the type CT_TextListStyle */
  public final CursorState textListStyleType = new ComplexContentHandler(this);

  /** The state implementation for the type CT_TextNormalAutofit */
  public final CursorState textNormalAutofitType = new NormAutofit(this);

  /** The state implementation for the type CT_TextShapeAutofit */
  public final CursorState textShapeAutofitType = new DrawingMainSkipHandler3(this);

  /** The state implementation for the type CT_TextNoAutofit */
  public final CursorState textNoAutofitType = new ComplexElementHandler2(this);

  /** The state implementation for the type CT_TextBodyProperties */
  public final CursorState textBodyPropertiesType = new TextBodyProperties(this);

  /** The state implementation for the type CT_TextBody */
  public final CursorState textBodyType = new ShapeChildList(this);

  /** The state implementation for the type CT_TextBulletColorFollowText */
  public final CursorState textBulletColorFollowTextType = new EmptyElementHandler2(this);

  /** The state implementation for the type CT_TextBulletSizeFollowText */
  public final CursorState textBulletSizeFollowTextType = new ComplexElementHandler2(this);

  /** The state implementation for the type CT_TextBulletSizePercent */
  public final CursorState textBulletSizePercentType = new ValAttributeHandler(this);

  /** The state implementation for the type CT_TextBulletSizePoint */
  public final CursorState textBulletSizePointType = new ValIntAttribute(this);

  /** The state implementation for the type CT_TextBulletTypefaceFollowText */
  public final CursorState textBulletTypefaceFollowTextType = new ComplexElementHandler2(this);

  /** The state implementation for the type CT_TextAutonumberBullet */
  public final CursorState textAutonumberBulletType = new TypeAttributeTransform(this);

  /** The state implementation for the type CT_TextCharBullet */
  public final CursorState textCharBulletType = new CharAttributeHandler(this);

  /** The state implementation for the type CT_TextBlipBullet */
  public final CursorState textBlipBulletType = new ChildElementTransform(this);

  /** The state implementation for the type CT_TextNoBullet */
  public final CursorState textNoBulletType = new PlainElementHandler(this);

  /** The state implementation for the type CT_TextFont */
  public final CursorState textFontType = new TextFont(this);

  /** The state implementation for the type CT_TextUnderlineLineFollowText */
  public final CursorState textUnderlineLineFollowTextType = new EmptyElementHandler4(this);

  /** The state implementation for the type CT_TextUnderlineFillFollowText */
  public final CursorState textUnderlineFillFollowTextType = new ComplexElementHandler2(this);

  /** The state implementation for the type CT_TextUnderlineFillGroupWrapper */
  public final CursorState textUnderlineFillGroupWrapperType = new ChoiceElement(this);

  /** The state implementation for the type CT_TextCharacterProperties */
  public final CursorState textCharacterPropertiesType = new TextCharacterProperties(this);

  /** The state implementation for the type CT_Boolean */
  public final CursorState booleanType = new BooleanValueHandler(this);

  /** The state implementation for the type CT_TextSpacingPercent */
  public final CursorState textSpacingPercentType = new ValAttributeElement2(this);

  /** The state implementation for the type CT_TextSpacingPoint */
  public final CursorState textSpacingPointType = new ValAttributeHandler3(this);

  /** The state implementation for the type CT_TextTabStop */
  public final CursorState textTabStopType = new PosAlignAttributeTransform(this);

  /** The state implementation for the type CT_TextTabStopList */
  public final CursorState textTabStopListType = new BoundedListHandler(this);

  /** The state implementation for the type CT_TextLineBreak */
  public final CursorState textLineBreakType = new OneChildHandler(this);

  /** The state implementation for the type CT_TextSpacing */
  public final CursorState textSpacingType = new ChoiceElementHandler4(this);

  /** The state implementation for the type CT_TextParagraphProperties */
  public final CursorState textParagraphPropertiesType = new ParagraphProperties(this);

  /** The state implementation for the type CT_TextField */
  public final CursorState textFieldType = new IdTypeElementHandler(this);

  /** The state implementation for the type CT_RegularTextRun */
  public final CursorState regularTextRunType = new FlagElementHandler2(this);

  /**
   * Each alias copies a reference from a field declared above it, so it holds the very same
   * handler instance, not a second one. Instance initializers run in declaration order, so an
   * alias must stay below the field it copies.
   */
  public final CursorState extentType = positiveSize2DType;

  public final CursorState nonVisualPropsType = nonVisualDrawingPropsType;

  public final CursorState graphicFramePropsType = nonVisualGraphicFramePropertiesType;

  public final CursorState graphicFrameLocksType = graphicalObjectFrameLockingType;

  public final CursorState graphicType = graphicalObjectType;

  public final CursorState graphicDataType = graphicalObjectDataType;

  public final CursorState nonVisualPictureDrawingPropsType = nonVisualPicturePropertiesType;

  public final CursorState blipFillType = blipFillPropertiesType;

  public final CursorState stretchType = stretchInfoPropertiesType;

  public final CursorState fillRectType = relativeRectType;

  public final CursorState shapePropsType = shapePropertiesType;

  public final CursorState offsetType = point2DType;

  public final CursorState presetGeometryType = presetGeometry2DType;

  public final CursorState SlideInfo = audioCDTimeType;

  /**
   * Every EnumerationMapper field gets its own EnumSimpleContent instance. alignMap,
   * alignmentEnumeration and alignmentMapper are three separate objects of the same class.
   */
  public final EnumerationMapper alignMap = new EnumSimpleContent(this);

  public final EnumerationMapper alignmentEnumeration = new EnumSimpleContent(this);

  public final EnumerationMapper alignmentMapper = new EnumSimpleContent(this);

  public final CursorState alternativeBinding = styleMatrixReferenceType;

  public final EnumerationMapper anchorMapper = new EnumSimpleContent(this);

  public final CursorState angle = angleType;

  public final CursorState autoNumElementId = textCharBulletType;

  public final CursorState bevelState = bevelType;

  public final CursorState blendChildHandler = effectContainerType;

  public final EnumerationMapper blendEnumeration = new EnumSimpleContent(this);

  public final EnumerationMapper blendEnumerationMapper = new EnumSimpleContent(this);

  public final CursorState blipLinkChildHandler = officeArtExtensionListType;

  public final CursorState blipTransform = adjPoint2DType;

  public final CursorState boundedListItemHandler = textTabStopType;

  public final EnumerationMapper buildStepEnumeration = new EnumSimpleContent(this);

  public final CursorState bulletCharElementId = textAutonumberBulletType;

  public final CursorState bulletColorElementId = textBulletSizeFollowTextType;

  public final CursorState bulletElementId = textBulletTypefaceFollowTextType;

  public final CursorState bulletFontElementId = textBulletSizePercentType;

  public final CursorState bulletSizeElementId = textBulletSizePointType;

  public final EnumerationMapper bwModeEnumeration = new EnumSimpleContent(this);

  public final CursorState cONNECTOR = connectionSiteListType;

  public final CursorState cameraChildState = sphereCoordsType;

  public final EnumerationMapper capMapper = new EnumSimpleContent(this);

  /**
   * The number here equals a getKind value: 2001 is 2000 plus 1, the id of "extLst". The field
   * holds the extension list handler.
   */
  public final CursorState child2001 = officeArtExtensionListType;

  public final CursorState child2422 = gvmlShapeNonVisualType;

  public final CursorState child2423 = shapePropertiesType;

  public final CursorState child2424 = gvmlTextShapeType;

  public final CursorState child2425 = shapeStyleType;

  public final CursorState childElementChild = dashStopType;

  public final CursorState childElementState = officeArtExtensionListType;

  public final CursorState childElementType = officeArtExtensionListType;

  public final CursorState childElementsFirstTransform = xYAdjustHandleType;

  public final CursorState childElementsSecondTransform = polarAdjustHandleType;

  public final CursorState childHandler = ratioType;

  public final CursorState childHandler2001 = officeArtExtensionListType;

  public final CursorState childHandler2042 = effectListType;

  public final CursorState childHandler2043 = effectContainerType;

  public final CursorState childHandler2048 = noFillPropertiesType;

  public final CursorState childHandler2049 = solidColorFillPropertiesType;

  public final CursorState childHandler2050 = gradientFillPropertiesType;

  public final CursorState childHandler2051 = blipFillPropertiesType;

  public final CursorState childHandler2052 = patternFillPropertiesType;

  public final CursorState childHandler2053 = groupFillPropertiesType;

  public final CursorState childHandler2071 = positiveFixedPercentageType;

  public final CursorState childHandler2073 = complementTransformType;

  public final CursorState childHandler2074 = inverseTransformType;

  public final CursorState childHandler2075 = grayscaleTransformType;

  public final CursorState childHandler2077 = fixedPercentageType;

  public final CursorState childHandler2078 = positivePercentageType;

  public final CursorState childHandler2079 = positiveFixedAngleType;

  public final CursorState childHandler2080 = angleType;

  public final CursorState childHandler2082 = percentageType;

  public final CursorState childHandler2097 = gammaTransformType;

  public final CursorState childHandler2098 = inverseGammaTransformType;

  public final CursorState childHandler2115 = colorType;

  public final CursorState childHandler2809 = lineJoinBevelType;

  public final CursorState childHandler3003 = lineJoinRoundType;

  public final CursorState childHandler3004 = lineJoinMiterPropertiesType;

  public final CursorState childHandler3017 = presetLineDashPropertiesType;

  public final CursorState childHandler3018 = dashStopListType;

  public final CursorState childHandler3027 = lineEndPropertiesType;

  public final CursorState childHandler3076 = booleanType;

  public final CursorState childHandler3228 = textUnderlineLineFollowTextType;

  public final CursorState childHandler3229 = linePropertiesType;

  public final CursorState childHandler3230 = textUnderlineFillFollowTextType;

  public final CursorState childHandler3231 = textUnderlineFillGroupWrapperType;

  public final CursorState childState = styleMatrixReferenceType;

  public final CursorState childState2001 = officeArtExtensionListType;

  public final CursorState childState2029 = scRgbColorType;

  public final CursorState childState2030 = sRgbColorType;

  public final CursorState childState2031 = hslColorType;

  public final CursorState childState2032 = systemColorType;

  public final CursorState childState2033 = schemeColorType;

  public final CursorState childState2034 = presetColorType;

  public final CursorState childState2044 = scene3DType;

  public final CursorState childState2045 = shape3DType;

  public final CursorState childState2060 = colorSchemeType;

  public final CursorState childState2061 = fontSchemeType;

  public final CursorState childState2062 = styleMatrixType;

  public final CursorState childState2071 = tintEffectType;

  public final CursorState childState2078 = alphaModulateEffectType;

  public final CursorState childState2085 = luminanceEffectType;

  public final CursorState childState2419 = transformEffectType;

  public final CursorState childState2529 = glowEffectType;

  public final CursorState childState2564 = softEdgesEffectType;

  public final CursorState childState2574 = flatTextType;

  public final CursorState childState2638 = alphaBiLevelEffectType;

  public final CursorState childState2639 = alphaCeilingEffectType;

  public final CursorState childState2640 = alphaFloorEffectType;

  public final CursorState childState2641 = alphaInverseEffectType;

  public final CursorState childState2642 = alphaModulateFixedEffectType;

  public final CursorState childState2643 = alphaReplaceEffectType;

  public final CursorState childState2644 = biLevelEffectType;

  public final CursorState childState2645 = blurEffectType;

  public final CursorState childState2646 = colorChangeEffectType;

  public final CursorState childState2647 = colorReplaceEffectType;

  public final CursorState childState2648 = duotoneEffectType;

  public final CursorState childState2649 = fillOverlayEffectType;

  public final CursorState childState2650 = grayscaleEffectType;

  public final CursorState childState2651 = hSLEffectType;

  public final CursorState childState2714 = blendEffectType;

  public final CursorState childState2716 = effectContainerType;

  public final CursorState childState2717 = effectReferenceType;

  public final CursorState childState2718 = alphaOutsetEffectType;

  public final CursorState childState2719 = fillEffectType;

  public final CursorState childState2720 = innerShadowEffectType;

  public final CursorState childState2721 = outerShadowEffectType;

  public final CursorState childState2722 = presetShadowEffectType;

  public final CursorState childState2723 = reflectionEffectType;

  public final CursorState childState2724 = relativeOffsetEffectType;

  public final CursorState childState2972 = adjPoint2DType;

  public final CursorState childState2979 = path2DCloseType;

  public final CursorState childState2980 = path2DMoveToType;

  public final CursorState childState2981 = path2DLineToType;

  public final CursorState childState2982 = path2DArcToType;

  public final CursorState childState2983 = path2DQuadBezierToType;

  public final CursorState childState2984 = path2DCubicBezierToType;

  public final CursorState childState2994 = presetTextShapeType;

  public final CursorState childState3036 = textBodyPropertiesType;

  public final CursorState childState3037 = textListStyleType;

  public final CursorState childState3139 = textNoAutofitType;

  public final CursorState childState3140 = textNormalAutofitType;

  public final CursorState childState3141 = textShapeAutofitType;

  public final CursorState childState3156 = textParagraphType;

  public final CursorState childTransformC = complementTransformType;

  public final CursorState childTransformD = inverseTransformType;

  public final CursorState childTransformE = grayscaleTransformType;

  public final CursorState childTransformF = gammaTransformType;

  public final CursorState childTransformG = inverseGammaTransformType;

  public final CursorState childTransformT = angleType;

  public final CursorState childTransformU = positiveFixedAngleType;

  public final CursorState childTransformV = percentageType;

  public final CursorState childTransformW = positivePercentageType;

  public final CursorState childTransformX = fixedPercentageType;

  public final CursorState childTransformY = positiveFixedPercentageType;

  public final CursorState choiceH = scRgbColorType;

  public final CursorState choiceI = sRgbColorType;

  public final CursorState choiceJ = hslColorType;

  public final CursorState choiceK = systemColorType;

  public final CursorState choiceL = schemeColorType;

  public final CursorState choiceLeadHandler = linePropertiesType;

  public final CursorState choiceM = presetColorType;

  public final CursorState colorState = colorType;

  public final CursorState complementTransform = complementTransformType;

  public final CursorState complexRef = relativeRectType;

  public final EnumerationMapper compoundMapper = new EnumSimpleContent(this);

  public final CursorState container2001 = officeArtExtensionListType;

  public final CursorState container2393 = graphicalObjectType;

  public final CursorState container2419 = transform2DType;

  public final CursorState container2423 = shapePropertiesType;

  public final CursorState container2425 = shapeStyleType;

  public final CursorState container2427 = gvmlConnectorNonVisualType;

  public final CursorState container2431 = gvmlGraphicFrameNonVisualType;

  public final CursorState defaultAttributeChild = tableStyleType;

  public final CursorState defaultRunAltElementId = textTabStopListType;

  public final CursorState defaultRunElementId = textNoBulletType;

  public final EnumerationMapper dirMapper = new EnumSimpleContent(this);

  public final CursorState element2001 = officeArtExtensionListType;

  public final CursorState element2001State = officeArtExtensionListType;

  public final CursorState element2029Handler = scRgbColorType;

  public final CursorState element2029State = scRgbColorType;

  public final CursorState element2030Handler = sRgbColorType;

  public final CursorState element2030State = sRgbColorType;

  public final CursorState element2031Handler = hslColorType;

  public final CursorState element2031State = hslColorType;

  public final CursorState element2032Handler = systemColorType;

  public final CursorState element2032State = systemColorType;

  public final CursorState element2033Handler = schemeColorType;

  public final CursorState element2033State = schemeColorType;

  public final CursorState element2034Handler = presetColorType;

  public final CursorState element2034State = presetColorType;

  public final CursorState element2037Handler = customColorType;

  public final CursorState element2042Cursor = effectListType;

  public final CursorState element2042State = effectListType;

  public final CursorState element2043Cursor = effectContainerType;

  public final CursorState element2043State = effectContainerType;

  public final CursorState element2044Cursor = scene3DType;

  public final CursorState element2045Cursor = shape3DType;

  public final CursorState element2048Handler = noFillPropertiesType;

  public final CursorState element2048State = noFillPropertiesType;

  public final CursorState element2049Handler = solidColorFillPropertiesType;

  public final CursorState element2049State = solidColorFillPropertiesType;

  public final CursorState element2050Handler = gradientFillPropertiesType;

  public final CursorState element2050State = gradientFillPropertiesType;

  public final CursorState element2051Handler = blipFillPropertiesType;

  public final CursorState element2051State = blipFillPropertiesType;

  public final CursorState element2052Handler = patternFillPropertiesType;

  public final CursorState element2052State = patternFillPropertiesType;

  public final CursorState element2053Handler = groupFillPropertiesType;

  public final CursorState element2053State = groupFillPropertiesType;

  public final CursorState element2400 = gvmlShapeType;

  public final CursorState element2415Handler = animationDgmBuildPropertiesType;

  public final CursorState element2416Handler = animationChartBuildPropertiesType;

  public final CursorState element2417 = textBodyType;

  public final CursorState element2420State = nonVisualDrawingPropsType;

  public final CursorState element2421State = nonVisualDrawingShapePropsType;

  public final CursorState element2424 = gvmlTextShapeType;

  public final CursorState element2433 = gvmlGroupShapeNonVisualType;

  public final CursorState element2434 = groupShapePropertiesType;

  public final CursorState element2435 = gvmlConnectorType;

  public final CursorState element2436 = gvmlPictureType;

  public final CursorState element2437 = gvmlGraphicalObjectFrameType;

  public final CursorState element2438 = gvmlGroupShapeType;

  public final CursorState element2623Handler = pathShadePropertiesType;

  public final CursorState element2624Handler = linearShadePropertiesType;

  public final CursorState element2626State = adjPoint2DType;

  public final CursorState element2628Handler = gradientStopListType;

  public final CursorState element2629Handler = relativeRectType;

  public final CursorState element2719Handler = fillPropertiesType;

  public final CursorState element3033Handler = styleMatrixReferenceType;

  public final CursorState element3058Handler = cell3DType;

  public final CursorState element3067Handler = tableColType;

  public final CursorState element3068 = tableCellPropertiesType;

  public final CursorState element3097Handler = tableCellBorderStyleType;

  public final CursorState element3257Handler = textCharacterPropertiesType;

  public final CursorState element3257State = textCharacterPropertiesType;

  public final CursorState elementHandler2001 = officeArtExtensionListType;

  public final CursorState elementHandler2029 = scRgbColorType;

  public final CursorState elementHandler2030 = sRgbColorType;

  public final CursorState elementHandler2031 = hslColorType;

  public final CursorState elementHandler2032 = systemColorType;

  public final CursorState elementHandler2033 = schemeColorType;

  public final CursorState elementHandler2034 = presetColorType;

  public final CursorState elementHandler2042 = effectListType;

  public final CursorState elementHandler2043 = effectContainerType;

  public final CursorState elementHandler2044 = scene3DType;

  public final CursorState elementHandler2045 = shape3DType;

  public final CursorState elementHandler2048 = noFillPropertiesType;

  public final CursorState elementHandler2049 = solidColorFillPropertiesType;

  public final CursorState elementHandler2050 = gradientFillPropertiesType;

  public final CursorState elementHandler2051 = blipFillPropertiesType;

  public final CursorState elementHandler2052 = patternFillPropertiesType;

  public final CursorState elementHandler2053 = groupFillPropertiesType;

  public final CursorState elementHandler2054 = linePropertiesType;

  public final CursorState elementHandler2071 = tintEffectType;

  public final CursorState elementHandler2078 = alphaModulateEffectType;

  public final CursorState elementHandler2085 = luminanceEffectType;

  public final CursorState elementHandler2324 = officeArtExtensionType;

  public final CursorState elementHandler2419 = transform2DType;

  public final CursorState elementHandler2423 = shapePropertiesType;

  public final CursorState elementHandler2425 = shapeStyleType;

  public final CursorState elementHandler2429 = gvmlPictureNonVisualType;

  public final CursorState elementHandler2638 = alphaBiLevelEffectType;

  public final CursorState elementHandler2639 = alphaCeilingEffectType;

  public final CursorState elementHandler2640 = alphaFloorEffectType;

  public final CursorState elementHandler2641 = alphaInverseEffectType;

  public final CursorState elementHandler2642 = alphaModulateFixedEffectType;

  public final CursorState elementHandler2643 = alphaReplaceEffectType;

  public final CursorState elementHandler2644 = biLevelEffectType;

  public final CursorState elementHandler2645 = blurEffectType;

  public final CursorState elementHandler2646 = colorChangeEffectType;

  public final CursorState elementHandler2647 = colorReplaceEffectType;

  public final CursorState elementHandler2648 = duotoneEffectType;

  public final CursorState elementHandler2649 = fillOverlayEffectType;

  public final CursorState elementHandler2650 = grayscaleEffectType;

  public final CursorState elementHandler2651 = hSLEffectType;

  public final CursorState elementHandler2992 = customGeometry2DType;

  public final CursorState elementHandler2993 = presetGeometry2DType;

  public final CursorState elementHandler3032 = styleMatrixReferenceType;

  public final CursorState elementSetupA = lightRigType;

  public final CursorState elementSetupB = officeArtExtensionListType;

  public final CursorState elementSetupC = bevelType;

  public final CursorState elementType2011 = videoFileType;

  public final CursorState elementType2391 = graphicalObjectDataType;

  public final CursorState elementType2393 = graphicalObjectType;

  public final CursorState elementType2529 = glowEffectType;

  public final CursorState elementType2564 = softEdgesEffectType;

  public final CursorState elementType2645 = blurEffectType;

  public final CursorState elementType2649 = fillOverlayEffectType;

  public final CursorState elementType2653 = blipType;

  public final CursorState elementType2720 = innerShadowEffectType;

  public final CursorState elementType2721 = outerShadowEffectType;

  public final CursorState elementType2722 = presetShadowEffectType;

  public final CursorState elementType2723 = reflectionEffectType;

  public final CursorState elementType3049 = officeStyleSheetType;

  public final CursorState elementType3050 = baseStylesOverrideType;

  public final CursorState elementType3051 = emptyElementType;

  public final CursorState elementType3085 = tableType;

  public final CursorState elementType3113 = tableStyleListType;

  public final CursorState elementTypeId = geomGuideType;

  public final EnumerationMapper enumMapper = new EnumSimpleContent(this);

  public final EnumerationMapper enumerationMapper = new EnumSimpleContent(this);

  public final CursorState extLstElementId = officeArtExtensionListType;

  public final CursorState extensionHeadHandler = tableStyleTextStyleType;

  public final CursorState extensionList = officeArtExtensionListType;

  public final CursorState extensionListElement = officeArtExtensionListType;

  public final CursorState extensionListHandler = officeArtExtensionListType;

  public final CursorState extensionListState = officeArtExtensionListType;

  public final CursorState extensionListTransform = officeArtExtensionListType;

  public final CursorState extensionListType = officeArtExtensionListType;

  public final CursorState extensionTailHandler = tableStyleCellStyleType;

  public final CursorState extraElementId = textCharacterPropertiesType;

  public final CursorState fRAME = geomGuideListType;

  public final CursorState fifthChildState = schemeColorType;

  public final EnumerationMapper fillModeEnum = new EnumSimpleContent(this);

  public final CursorState firstChildBinding = colorSchemeType;

  public final CursorState firstChildHandler = nonVisualDrawingPropsType;

  public final CursorState firstChildState = null;

  public final CursorState firstChoiceHandler = null;

  public final CursorState firstChoiceState = tileInfoPropertiesType;

  public final CursorState firstHandler = lightRigType;

  public final CursorState fixedPercentage = fixedPercentageType;

  public final EnumerationMapper flipEnumeration = new EnumSimpleContent(this);

  public final EnumerationMapper flipMap = new EnumSimpleContent(this);

  public final CursorState followingChildState = relativeRectType;

  public final EnumerationMapper fontAlignmentMapper = new EnumSimpleContent(this);

  public final CursorState fourthChildState = null;

  public final CursorState gammaTransform = gammaTransformType;

  public final CursorState gradientFillType = gradientFillPropertiesType;

  public final CursorState grayscaleTransform = grayscaleTransformType;

  public final CursorState groupFillType = groupFillPropertiesType;

  /** Foreign type, resolved on first use */
  public CursorState guidType = null;

  public final CursorState handler2001 = officeArtExtensionListType;

  public final CursorState handler2029 = scRgbColorType;

  public final CursorState handler2030 = sRgbColorType;

  public final CursorState handler2031 = hslColorType;

  public final CursorState handler2032 = systemColorType;

  public final CursorState handler2033 = schemeColorType;

  public final CursorState handler2034 = presetColorType;

  public final CursorState handler2389 = groupLockingType;

  public final CursorState handler2420 = nonVisualDrawingPropsType;

  public final CursorState handler2432 = nonVisualGroupDrawingShapePropsType;

  public final CursorState handler2627 = gradientStopType;

  public final EnumerationMapper horzOverflowMapper = new EnumSimpleContent(this);

  public final CursorState hyperlinkElement = hyperlinkType;

  public final CursorState idTypeFirstChild = textCharacterPropertiesType;

  public final CursorState idTypeSecondChild = textParagraphPropertiesType;

  public final CursorState initialHandler = cameraType;

  public final CursorState innerHandler = connectionType;

  public final CursorState inverseGammaTransform = inverseGammaTransformType;

  public final CursorState inverseTransform = inverseTransformType;

  public final CursorState kind2001Handler = officeArtExtensionListType;

  public final CursorState kind2001State = officeArtExtensionListType;

  public final CursorState kind2001Type = officeArtExtensionListType;

  public final CursorState kind2029Handler = scRgbColorType;

  public final CursorState kind2029Prototype = scRgbColorType;

  public final CursorState kind2030Handler = sRgbColorType;

  public final CursorState kind2030Prototype = sRgbColorType;

  public final CursorState kind2031Handler = hslColorType;

  public final CursorState kind2031Prototype = hslColorType;

  public final CursorState kind2032Handler = systemColorType;

  public final CursorState kind2032Prototype = systemColorType;

  public final CursorState kind2033Handler = schemeColorType;

  public final CursorState kind2033Prototype = schemeColorType;

  public final CursorState kind2034Handler = presetColorType;

  public final CursorState kind2034Prototype = presetColorType;

  public final CursorState kind2042Handler = effectListType;

  public final CursorState kind2042Type = effectListType;

  public final CursorState kind2043Handler = effectContainerType;

  public final CursorState kind2043Type = effectContainerType;

  public final CursorState kind2044Handler = scene3DType;

  public final CursorState kind2048Handler = noFillPropertiesType;

  public final CursorState kind2048Prototype = noFillPropertiesType;

  public final CursorState kind2048State = noFillPropertiesType;

  public final CursorState kind2048Type = noFillPropertiesType;

  public final CursorState kind2049Handler = solidColorFillPropertiesType;

  public final CursorState kind2049Prototype = solidColorFillPropertiesType;

  public final CursorState kind2049State = solidColorFillPropertiesType;

  public final CursorState kind2049Type = solidColorFillPropertiesType;

  public final CursorState kind2050Handler = gradientFillPropertiesType;

  public final CursorState kind2050Prototype = gradientFillPropertiesType;

  public final CursorState kind2050State = gradientFillPropertiesType;

  public final CursorState kind2050Type = gradientFillPropertiesType;

  public final CursorState kind2051Handler = blipFillPropertiesType;

  public final CursorState kind2051Prototype = blipFillPropertiesType;

  public final CursorState kind2051State = blipFillPropertiesType;

  public final CursorState kind2051Type = blipFillPropertiesType;

  public final CursorState kind2052Handler = patternFillPropertiesType;

  public final CursorState kind2052Prototype = patternFillPropertiesType;

  public final CursorState kind2052State = patternFillPropertiesType;

  public final CursorState kind2052Type = patternFillPropertiesType;

  public final CursorState kind2053Handler = groupFillPropertiesType;

  public final CursorState kind2053Prototype = groupFillPropertiesType;

  public final CursorState kind2053State = groupFillPropertiesType;

  public final CursorState kind2053Type = groupFillPropertiesType;

  public final CursorState kind2099Handler = regularTextRunType;

  public final CursorState kind2343State = tableRowType;

  public final CursorState kind2346Handler = textLineBreakType;

  public final CursorState kind2355State = embeddedWAVAudioFileType;

  public final CursorState kind2382State = shapeLockingType;

  public final CursorState kind2405State = animationDgmElementType;

  public final CursorState kind2406State = animationChartElementType;

  public final CursorState kind2419Handler = groupTransform2DType;

  public final CursorState kind2420Handler = nonVisualDrawingPropsType;

  public final CursorState kind2423Handler = shapePropertiesType;

  public final CursorState kind2425Handler = shapeStyleType;

  public final CursorState kind2426Handler = nonVisualConnectorPropertiesType;

  public final CursorState kind2623State = path2DType;

  public final CursorState kind2626State = adjPoint2DType;

  public final CursorState kind2653State = blipType;

  public final CursorState kind2716State = effectContainerType;

  public final CursorState kind2987State = geomGuideListType;

  public final CursorState kind3036Handler = textBodyPropertiesType;

  public final CursorState kind3037Handler = textListStyleType;

  public final CursorState kind3045Handler = baseStylesType;

  public final CursorState kind3046Handler = objectStyleDefaultsType;

  public final CursorState kind3047Handler = colorSchemeListType;

  public final CursorState kind3048Handler = customColorListType;

  public final CursorState kind3074Type = tableStyleType;

  public final CursorState kind3083State = tablePropertiesType;

  public final CursorState kind3084State = tableGridType;

  public final CursorState kind3114Handler = textParagraphPropertiesType;

  public final CursorState kind3115Handler = textFieldType;

  public final CursorState kind3116Handler = textCharacterPropertiesType;

  public final CursorState lastChildHandler = officeArtExtensionListType;

  public final CursorState lastChildState = fontReferenceType;

  public final CursorState lastChildType = officeArtExtensionListType;

  public final CursorState leadingBinding = fillPropertiesType;

  public final CursorState leadingChildHandler = textBodyType;

  public final CursorState leadingChildReader = baseStylesType;

  public final CursorState leadingChildState = null;

  public final CursorState leadingHandler = connectorLockingType;

  public final EnumerationMapper lineEndLengthEnum = new EnumSimpleContent(this);

  public final EnumerationMapper lineEndTypeEnum = new EnumSimpleContent(this);

  public final EnumerationMapper lineEndWidthEnum = new EnumSimpleContent(this);

  public final CursorState linkChildTransform = officeArtExtensionListType;

  public final CursorState listItemState = colorSchemeAndMappingType;

  public final CursorState listRef = connectionSiteType;

  public final CursorState listVisitor = officeArtExtensionListType;

  public final CursorState locksChildBinding = officeArtExtensionListType;

  public final CursorState locksState = officeArtExtensionListType;

  public final CursorState noFillType = noFillPropertiesType;

  /** Foreign type, resolved on first use */
  public CursorState onOffType = null;

  public final CursorState optionalChildHandler = null;

  public final CursorState pairedChildReader = adjPoint2DType;

  public final CursorState pathElement = relativeRectType;

  public final CursorState patternFillType = patternFillPropertiesType;

  public final CursorState percentage = percentageType;

  public final CursorState pictureBulletElementId = textBlipBulletType;

  public final CursorState pictureLocksHandler = pictureLockingType;

  public final CursorState plainElement2Child = linePropertiesType;

  public final CursorState point2DState = point2DType;

  public final CursorState pointState = point2DType;

  public final EnumerationMapper posAlignMap = new EnumSimpleContent(this);

  public final CursorState positiveCoordinateTransform = officeArtExtensionListType;

  public final CursorState positiveFixedAngle = positiveFixedAngleType;

  public final CursorState positiveFixedPercentage = positiveFixedPercentageType;

  public final CursorState positivePercentage = positivePercentageType;

  public final CursorState presetChildBinding = geomGuideListType;

  public final CursorState presetChildHandler = colorType;

  public final EnumerationMapper presetEnumeration = new EnumSimpleContent(this);

  public final EnumerationMapper presetMaterialEnum = new EnumSimpleContent(this);

  public final EnumerationMapper prstMaterialMapper = new EnumSimpleContent(this);

  /** Foreign type, resolved on first use */
  public CursorState relIdsType = null;

  public final CursorState repeatedChildHandler = colorType;

  public final CursorState repeatedElementHandler = supplementalFontType;

  public final CursorState requiredChildHandler = colorSchemeType;

  public final EnumerationMapper rigMapper = new EnumSimpleContent(this);

  public final CursorState rotationState = sphereCoordsType;

  public final CursorState sEQUENCE = path2DListType;

  public final CursorState sHAPE = adjustHandleListType;

  public final CursorState secondChildBinding = fontSchemeType;

  public final CursorState secondChildHandler = nonVisualPicturePropertiesType;

  public final CursorState secondChildState = null;

  public final CursorState secondChoiceHandler = null;

  public final CursorState secondChoiceState = stretchInfoPropertiesType;

  public final CursorState secondHandler = backdropType;

  public final CursorState sequenceChildHandler = themeableLineStyleType;

  public final CursorState sequenceChildType = textParagraphPropertiesType;

  public final CursorState sequenceElementHandler = textFontType;

  public final CursorState sequenceEndHandler = officeArtExtensionListType;

  public final CursorState sequenceFirstHandler = nonVisualDrawingPropsType;

  public final CursorState sequencePairHandler = vector3DType;

  public final CursorState sequenceSecondHandler = nonVisualGraphicFramePropertiesType;

  public final CursorState sequenceSpec = colorType;

  public final CursorState sequenceStartHandler = point3DType;

  public final CursorState sequenceVisitor = tableCellType;

  public final CursorState shapeRecordVisitor = fontCollectionType;

  public final CursorState sharedChildHandler = textFontType;

  public final CursorState sharedChildHandler2 = hyperlinkType;

  public final CursorState simpleElement3Child = adjPoint2DType;

  public final CursorState sixthChildState = presetColorType;

  public final CursorState size2DState = positiveSize2DType;

  public final CursorState sizeState = positiveSize2DType;

  public final CursorState solidFillType = solidColorFillPropertiesType;

  public final CursorState spaceAfterElementId = colorType;

  public final CursorState spaceBeforeElementId = textBulletColorFollowTextType;

  public final CursorState spacingElementId = textSpacingType;

  public final CursorState spec2001 = officeArtExtensionListType;

  public final CursorState spec2029 = scRgbColorType;

  public final CursorState spec2030 = sRgbColorType;

  public final CursorState spec2031 = hslColorType;

  public final CursorState spec2032 = systemColorType;

  public final CursorState spec2033 = schemeColorType;

  public final CursorState spec2034 = presetColorType;

  public final CursorState spec2041 = fontCollectionType;

  public final CursorState spec3035 = fontReferenceType;

  public final CursorState specC = complementTransformType;

  public final CursorState specD = inverseTransformType;

  public final CursorState specE = grayscaleTransformType;

  public final CursorState specF = gammaTransformType;

  public final CursorState specG = inverseGammaTransformType;

  public final CursorState specT = angleType;

  public final CursorState specU = positiveFixedAngleType;

  public final CursorState specV = percentageType;

  public final CursorState specW = positivePercentageType;

  public final CursorState specX = fixedPercentageType;

  public final CursorState specY = positiveFixedPercentageType;

  public final CursorState state2048 = noFillPropertiesType;

  public final CursorState state2049 = solidColorFillPropertiesType;

  public final CursorState state2050 = gradientFillPropertiesType;

  public final CursorState state2051 = blipFillPropertiesType;

  public final CursorState state2052 = patternFillPropertiesType;

  public final CursorState state2053 = groupFillPropertiesType;

  public final CursorState streamContext = effectStyleItemType;

  public final EnumerationMapper strikeMapper = new EnumSimpleContent(this);

  public final EnumerationMapper systemColorValEnum = new EnumSimpleContent(this);

  public final CursorState tabStopsElementId = textFontType;

  public final CursorState tableBackgroundTransform = tableBackgroundStyleType;

  public final CursorState tablePartStyleTransform = tablePartStyleType;

  public final EnumerationMapper tempStream = new EnumSimpleContent(this);

  public final EnumerationMapper textAnchoringType = new EnumSimpleContent(this);

  public final CursorState textHandler = officeArtExtensionListType;

  public final EnumerationMapper textHorzOverflowType = new EnumSimpleContent(this);

  public final EnumerationMapper textVerticalType = new EnumSimpleContent(this);

  public final CursorState thirdChildBinding = styleMatrixType;

  public final CursorState thirdChildState = null;

  public final CursorState trailingBinding = effectPropertiesType;

  public final CursorState trailingChildBinding = officeArtExtensionListType;

  public final CursorState trailingChildHandler = officeArtExtensionListType;

  public final CursorState trailingChildReader = colorMappingType;

  public final CursorState trailingChildState = officeArtExtensionListType;

  public final CursorState trailingElementHandler = officeArtExtensionListType;

  public final EnumerationMapper transform = new EnumSimpleContent(this);

  public final CursorState transform2DTransform = defaultShapeDefinitionType;

  public final EnumerationMapper typeAttributeEnumeration = new EnumSimpleContent(this);

  public final EnumerationMapper typeMap = new EnumSimpleContent(this);

  public final EnumerationMapper underlineMapper = new EnumSimpleContent(this);

  public final EnumerationMapper valEnumeration = new EnumSimpleContent(this);

  public final EnumerationMapper vertMapper = new EnumSimpleContent(this);

  public final EnumerationMapper vertOverflowMapper = new EnumSimpleContent(this);

  public final EnumerationMapper wrapMapper = new EnumSimpleContent(this);

  public final CursorState xFRM = geomRectType;

  public final CursorState xyAdjustHandleChildState = adjPoint2DType;

  @Override
  public CursorState getType(String id) throws TransformException {
    // A null id gets a new root state of the same class that getSink uses, built on every call.
    // Named types instead return their shared field, so every request for a type gets the same
    // instance. The checks are a linear chain of about 230 exact comparisons. The prefix tests
    // come after all of them, so a named type always wins. An unlisted "CT_" name falls back to
    // generic drawing main content, an unlisted "ST_" name gets a new EnumSimpleContent, and any
    // other name throws. All the prefix tests are case sensitive.
    if (id == null)
      return new DrawingMainChoiceHandler3(this);
    else if (id.equals("CT_AudioFile"))
      return audioFileType;
    else if (id.equals("CT_VideoFile"))
      return videoFileType;
    else if (id.equals("CT_QuickTimeFile"))
      return quickTimeFileType;
    else if (id.equals("CT_AudioCDTime"))
      return audioCDTimeType;
    else if (id.equals("CT_AudioCD"))
      return audioCDType;
    else if (id.equals("CT_ColorScheme"))
      return colorSchemeType;
    else if (id.equals("CT_CustomColor"))
      return customColorType;
    else if (id.equals("CT_SupplementalFont"))
      return supplementalFontType;
    else if (id.equals("CT_CustomColorList"))
      return customColorListType;
    else if (id.equals("CT_FontCollection"))
      return fontCollectionType;
    else if (id.equals("CT_EffectStyleItem"))
      return effectStyleItemType;
    else if (id.equals("CT_FontScheme"))
      return fontSchemeType;
    else if (id.equals("CT_FillStyleList"))
      return fillStyleListType;
    else if (id.equals("CT_LineStyleList"))
      return lineStyleListType;
    else if (id.equals("CT_EffectStyleList"))
      return effectStyleListType;
    else if (id.equals("CT_BackgroundFillStyleList"))
      return backgroundFillStyleListType;
    else if (id.equals("CT_StyleMatrix"))
      return styleMatrixType;
    else if (id.equals("CT_BaseStyles"))
      return baseStylesType;
    else if (id.equals("CT_OfficeArtExtension"))
      return officeArtExtensionType;
    else if (id.equals("CT_Angle"))
      return angleType;
    else if (id.equals("CT_PositiveFixedAngle"))
      return positiveFixedAngleType;
    else if (id.equals("CT_Percentage"))
      return percentageType;
    else if (id.equals("CT_PositivePercentage"))
      return positivePercentageType;
    else if (id.equals("CT_FixedPercentage"))
      return fixedPercentageType;
    else if (id.equals("CT_PositiveFixedPercentage"))
      return positiveFixedPercentageType;
    else if (id.equals("CT_Ratio"))
      return ratioType;
    else if (id.equals("CT_Point2D"))
      return point2DType;
    else if (id.equals("CT_PositiveSize2D"))
      return positiveSize2DType;
    else if (id.equals("CT_ComplementTransform"))
      return complementTransformType;
    else if (id.equals("CT_InverseTransform"))
      return inverseTransformType;
    else if (id.equals("CT_GrayscaleTransform"))
      return grayscaleTransformType;
    else if (id.equals("CT_GammaTransform"))
      return gammaTransformType;
    else if (id.equals("CT_InverseGammaTransform"))
      return inverseGammaTransformType;
    else if (id.equals("CT_ScRgbColor"))
      return scRgbColorType;
    else if (id.equals("CT_SRgbColor"))
      return sRgbColorType;
    else if (id.equals("CT_HslColor"))
      return hslColorType;
    else if (id.equals("CT_SystemColor"))
      return systemColorType;
    else if (id.equals("CT_SchemeColor"))
      return schemeColorType;
    else if (id.equals("CT_PresetColor"))
      return presetColorType;
    else if (id.equals("CT_OfficeArtExtensionList"))
      return officeArtExtensionListType;
    else if (id.equals("CT_Scale2D"))
      return scale2DType;
    else if (id.equals("CT_Transform2D"))
      return transform2DType;
    else if (id.equals("CT_GroupTransform2D"))
      return groupTransform2DType;
    else if (id.equals("CT_Point3D"))
      return point3DType;
    else if (id.equals("CT_Vector3D"))
      return vector3DType;
    else if (id.equals("CT_SphereCoords"))
      return sphereCoordsType;
    else if (id.equals("CT_RelativeRect"))
      return relativeRectType;
    else if (id.equals("CT_Color"))
      return colorType;
    else if (id.equals("CT_ColorMRU"))
      return colorMRUType;
    else if (id.equals("CT_EmbeddedWAVAudioFile"))
      return embeddedWAVAudioFileType;
    else if (id.equals("CT_Hyperlink"))
      return hyperlinkType;
    else if (id.equals("CT_GroupLocking"))
      return groupLockingType;
    else if (id.equals("CT_GraphicalObjectFrameLocking"))
      return graphicalObjectFrameLockingType;
    else if (id.equals("CT_NonVisualDrawingProps"))
      return nonVisualDrawingPropsType;
    else if (id.equals("CT_NonVisualDrawingShapeProps"))
      return nonVisualDrawingShapePropsType;
    else if (id.equals("CT_NonVisualPictureProperties"))
      return nonVisualPicturePropertiesType;
    else if (id.equals("CT_NonVisualGroupDrawingShapeProps"))
      return nonVisualGroupDrawingShapePropsType;
    else if (id.equals("CT_NonVisualGraphicFrameProperties"))
      return nonVisualGraphicFramePropertiesType;
    else if (id.equals("CT_GraphicalObjectData"))
      return graphicalObjectDataType;
    else if (id.equals("CT_GraphicalObject"))
      return graphicalObjectType;
    else if (id.equals("CT_AnimationDgmElement"))
      return animationDgmElementType;
    else if (id.equals("CT_AnimationChartElement"))
      return animationChartElementType;
    else if (id.equals("CT_AnimationElementChoice"))
      return animationElementChoiceType;
    else if (id.equals("CT_AnimationChartBuildProperties"))
      return animationChartBuildPropertiesType;
    else if (id.equals("CT_AnimationGraphicalObjectBuildProperties"))
      return animationGraphicalObjectBuildPropertiesType;
    else if (id.equals("CT_BackgroundFormatting"))
      return backgroundFormattingType;
    else if (id.equals("CT_WholeE2oFormatting"))
      return wholeE2oFormattingType;
    else if (id.equals("CT_GvmlUseShapeRectangle"))
      return gvmlUseShapeRectangleType;
    else if (id.equals("CT_GvmlTextShape"))
      return gvmlTextShapeType;
    else if (id.equals("CT_GvmlShapeNonVisual"))
      return gvmlShapeNonVisualType;
    else if (id.equals("CT_GvmlShape"))
      return gvmlShapeType;
    else if (id.equals("CT_GvmlConnectorNonVisual"))
      return gvmlConnectorNonVisualType;
    else if (id.equals("CT_GvmlConnector"))
      return gvmlConnectorType;
    else if (id.equals("CT_GvmlPictureNonVisual"))
      return gvmlPictureNonVisualType;
    else if (id.equals("CT_GvmlPicture"))
      return gvmlPictureType;
    else if (id.equals("CT_GvmlGraphicFrameNonVisual"))
      return gvmlGraphicFrameNonVisualType;
    else if (id.equals("CT_GvmlGraphicalObjectFrame"))
      return gvmlGraphicalObjectFrameType;
    else if (id.equals("CT_GvmlGroupShapeNonVisual"))
      return gvmlGroupShapeNonVisualType;
    else if (id.equals("CT_GvmlGroupShape"))
      return gvmlGroupShapeType;
    else if (id.equals("CT_Camera"))
      return cameraType;
    else if (id.equals("CT_LightRig"))
      return lightRigType;
    else if (id.equals("CT_Backdrop"))
      return backdropType;
    else if (id.equals("CT_Bevel"))
      return bevelType;
    else if (id.equals("CT_Shape3D"))
      return shape3DType;
    else if (id.equals("CT_AlphaBiLevelEffect"))
      return alphaBiLevelEffectType;
    else if (id.equals("CT_AlphaCeilingEffect"))
      return alphaCeilingEffectType;
    else if (id.equals("CT_AlphaFloorEffect"))
      return alphaFloorEffectType;
    else if (id.equals("CT_AlphaInverseEffect"))
      return alphaInverseEffectType;
    else if (id.equals("CT_AlphaModulateFixedEffect"))
      return alphaModulateFixedEffectType;
    else if (id.equals("CT_AlphaOutsetEffect"))
      return alphaOutsetEffectType;
    else if (id.equals("CT_AlphaReplaceEffect"))
      return alphaReplaceEffectType;
    else if (id.equals("CT_BiLevelEffect"))
      return biLevelEffectType;
    else if (id.equals("CT_BlurEffect"))
      return blurEffectType;
    else if (id.equals("CT_ColorChangeEffect"))
      return colorChangeEffectType;
    else if (id.equals("CT_ColorReplaceEffect"))
      return colorReplaceEffectType;
    else if (id.equals("CT_DuotoneEffect"))
      return duotoneEffectType;
    else if (id.equals("CT_GlowEffect"))
      return glowEffectType;
    else if (id.equals("CT_GrayscaleEffect"))
      return grayscaleEffectType;
    else if (id.equals("CT_HSLEffect"))
      return hSLEffectType;
    else if (id.equals("CT_InnerShadowEffect"))
      return innerShadowEffectType;
    else if (id.equals("CT_LuminanceEffect"))
      return luminanceEffectType;
    else if (id.equals("CT_OuterShadowEffect"))
      return outerShadowEffectType;
    else if (id.equals("CT_PresetShadowEffect"))
      return presetShadowEffectType;
    else if (id.equals("CT_ReflectionEffect"))
      return reflectionEffectType;
    else if (id.equals("CT_RelativeOffsetEffect"))
      return relativeOffsetEffectType;
    else if (id.equals("CT_SoftEdgesEffect"))
      return softEdgesEffectType;
    else if (id.equals("CT_TintEffect"))
      return tintEffectType;
    else if (id.equals("CT_TransformEffect"))
      return transformEffectType;
    else if (id.equals("CT_NoFillProperties"))
      return noFillPropertiesType;
    else if (id.equals("CT_SolidColorFillProperties"))
      return solidColorFillPropertiesType;
    else if (id.equals("CT_LinearShadeProperties"))
      return linearShadePropertiesType;
    else if (id.equals("CT_PathShadeProperties"))
      return pathShadePropertiesType;
    else if (id.equals("CT_GradientStop"))
      return gradientStopType;
    else if (id.equals("CT_GradientStopList"))
      return gradientStopListType;
    else if (id.equals("CT_GradientFillProperties"))
      return gradientFillPropertiesType;
    else if (id.equals("CT_TileInfoProperties"))
      return tileInfoPropertiesType;
    else if (id.equals("CT_StretchInfoProperties"))
      return stretchInfoPropertiesType;
    else if (id.equals("CT_Blip"))
      return blipType;
    else if (id.equals("CT_BlipFillProperties"))
      return blipFillPropertiesType;
    else if (id.equals("CT_PatternFillProperties"))
      return patternFillPropertiesType;
    else if (id.equals("CT_GroupFillProperties"))
      return groupFillPropertiesType;
    else if (id.equals("CT_FillProperties"))
      return fillPropertiesType;
    else if (id.equals("CT_FillEffect"))
      return fillEffectType;
    else if (id.equals("CT_FillOverlayEffect"))
      return fillOverlayEffectType;
    else if (id.equals("CT_EffectReference"))
      return effectReferenceType;
    else if (id.equals("CT_EffectContainer"))
      return effectContainerType;
    else if (id.equals("CT_AlphaModulateEffect"))
      return alphaModulateEffectType;
    else if (id.equals("CT_BlendEffect"))
      return blendEffectType;
    else if (id.equals("CT_EffectList"))
      return effectListType;
    else if (id.equals("CT_EffectProperties"))
      return effectPropertiesType;
    else if (id.equals("CT_GeomGuide"))
      return geomGuideType;
    else if (id.equals("CT_GeomGuideList"))
      return geomGuideListType;
    else if (id.equals("CT_AdjPoint2D"))
      return adjPoint2DType;
    else if (id.equals("CT_GeomRect"))
      return geomRectType;
    else if (id.equals("CT_XYAdjustHandle"))
      return xYAdjustHandleType;
    else if (id.equals("CT_PolarAdjustHandle"))
      return polarAdjustHandleType;
    else if (id.equals("CT_ConnectionSite"))
      return connectionSiteType;
    else if (id.equals("CT_AdjustHandleList"))
      return adjustHandleListType;
    else if (id.equals("CT_ConnectionSiteList"))
      return connectionSiteListType;
    else if (id.equals("CT_Connection"))
      return connectionType;
    else if (id.equals("CT_Path2DMoveTo"))
      return path2DMoveToType;
    else if (id.equals("CT_Path2DLineTo"))
      return path2DLineToType;
    else if (id.equals("CT_Path2DArcTo"))
      return path2DArcToType;
    else if (id.equals("CT_Path2DQuadBezierTo"))
      return path2DQuadBezierToType;
    else if (id.equals("CT_Path2DCubicBezierTo"))
      return path2DCubicBezierToType;
    else if (id.equals("CT_Path2DClose"))
      return path2DCloseType;
    else if (id.equals("CT_Path2D"))
      return path2DType;
    else if (id.equals("CT_Path2DList"))
      return path2DListType;
    else if (id.equals("CT_PresetGeometry2D"))
      return presetGeometry2DType;
    else if (id.equals("CT_PresetTextShape"))
      return presetTextShapeType;
    else if (id.equals("CT_CustomGeometry2D"))
      return customGeometry2DType;
    else if (id.equals("CT_LineEndProperties"))
      return lineEndPropertiesType;
    else if (id.equals("CT_LineJoinBevel"))
      return lineJoinBevelType;
    else if (id.equals("CT_LineJoinRound"))
      return lineJoinRoundType;
    else if (id.equals("CT_LineJoinMiterProperties"))
      return lineJoinMiterPropertiesType;
    else if (id.equals("CT_PresetLineDashProperties"))
      return presetLineDashPropertiesType;
    else if (id.equals("CT_DashStop"))
      return dashStopType;
    else if (id.equals("CT_DashStopList"))
      return dashStopListType;
    else if (id.equals("CT_LineProperties"))
      return linePropertiesType;
    else if (id.equals("CT_ShapeProperties"))
      return shapePropertiesType;
    else if (id.equals("CT_GroupShapeProperties"))
      return groupShapePropertiesType;
    else if (id.equals("CT_StyleMatrixReference"))
      return styleMatrixReferenceType;
    else if (id.equals("CT_FontReference"))
      return fontReferenceType;
    else if (id.equals("CT_ShapeStyle"))
      return shapeStyleType;
    else if (id.equals("CT_DefaultShapeDefinition"))
      return defaultShapeDefinitionType;
    else if (id.equals("CT_ObjectStyleDefaults"))
      return objectStyleDefaultsType;
    else if (id.equals("CT_EmptyElement"))
      return emptyElementType;
    else if (id.equals("CT_ColorMapping"))
      return colorMappingType;
    else if (id.equals("CT_ColorMappingOverride"))
      return colorMappingOverrideType;
    else if (id.equals("CT_ColorSchemeAndMapping"))
      return colorSchemeAndMappingType;
    else if (id.equals("CT_ColorSchemeList"))
      return colorSchemeListType;
    else if (id.equals("CT_OfficeStyleSheet"))
      return officeStyleSheetType;
    else if (id.equals("CT_BaseStylesOverride"))
      return baseStylesOverrideType;
    else if (id.equals("CT_ClipboardStyleSheet"))
      return clipboardStyleSheetType;
    else if (id.equals("CT_TableCellProperties"))
      return tableCellPropertiesType;
    else if (id.equals("CT_Headers"))
      return headersType;
    else if (id.equals("CT_TableCol"))
      return tableColType;
    else if (id.equals("CT_TableGrid"))
      return tableGridType;
    else if (id.equals("CT_TableCell"))
      return tableCellType;
    else if (id.equals("CT_TableRow"))
      return tableRowType;
    else if (id.equals("CT_TableProperties"))
      return tablePropertiesType;
    else if (id.equals("CT_Table"))
      return tableType;
    else if (id.equals("CT_Cell3D"))
      return cell3DType;
    else if (id.equals("CT_ThemeableLineStyle"))
      return themeableLineStyleType;
    else if (id.equals("CT_TableStyleTextStyle"))
      return tableStyleTextStyleType;
    else if (id.equals("CT_TableCellBorderStyle"))
      return tableCellBorderStyleType;
    else if (id.equals("CT_TableBackgroundStyle"))
      return tableBackgroundStyleType;
    else if (id.equals("CT_TableStyleCellStyle"))
      return tableStyleCellStyleType;
    else if (id.equals("CT_TablePartStyle"))
      return tablePartStyleType;
    else if (id.equals("CT_TableStyle"))
      return tableStyleType;
    else if (id.equals("CT_TableStyleList"))
      return tableStyleListType;
    else if (id.equals("CT_TextParagraph"))
      return textParagraphType;
    else if (id.equals("CT_TextListStyle"))
      return textListStyleType;
    else if (id.equals("CT_TextNormalAutofit"))
      return textNormalAutofitType;
    else if (id.equals("CT_TextShapeAutofit"))
      return textShapeAutofitType;
    else if (id.equals("CT_TextNoAutofit"))
      return textNoAutofitType;
    else if (id.equals("CT_TextBodyProperties"))
      return textBodyPropertiesType;
    else if (id.equals("CT_TextBody"))
      return textBodyType;
    else if (id.equals("CT_TextBulletColorFollowText"))
      return textBulletColorFollowTextType;
    else if (id.equals("CT_TextBulletSizeFollowText"))
      return textBulletSizeFollowTextType;
    else if (id.equals("CT_TextBulletSizePercent"))
      return textBulletSizePercentType;
    else if (id.equals("CT_TextBulletSizePoint"))
      return textBulletSizePointType;
    else if (id.equals("CT_TextBulletTypefaceFollowText"))
      return textBulletTypefaceFollowTextType;
    else if (id.equals("CT_TextAutonumberBullet"))
      return textAutonumberBulletType;
    else if (id.equals("CT_TextCharBullet"))
      return textCharBulletType;
    else if (id.equals("CT_TextBlipBullet"))
      return textBlipBulletType;
    else if (id.equals("CT_TextNoBullet"))
      return textNoBulletType;
    else if (id.equals("CT_TextFont"))
      return textFontType;
    else if (id.equals("CT_TextUnderlineLineFollowText"))
      return textUnderlineLineFollowTextType;
    else if (id.equals("CT_TextUnderlineFillFollowText"))
      return textUnderlineFillFollowTextType;
    else if (id.equals("CT_TextUnderlineFillGroupWrapper"))
      return textUnderlineFillGroupWrapperType;
    else if (id.equals("CT_TextCharacterProperties"))
      return textCharacterPropertiesType;
    else if (id.equals("CT_Boolean"))
      return booleanType;
    else if (id.equals("CT_TextSpacingPercent"))
      return textSpacingPercentType;
    else if (id.equals("CT_TextSpacingPoint"))
      return textSpacingPointType;
    else if (id.equals("CT_TextTabStop"))
      return textTabStopType;
    else if (id.equals("CT_TextTabStopList"))
      return textTabStopListType;
    else if (id.equals("CT_TextLineBreak"))
      return textLineBreakType;
    else if (id.equals("CT_TextSpacing"))
      return textSpacingType;
    else if (id.equals("CT_TextParagraphProperties"))
      return textParagraphPropertiesType;
    else if (id.equals("CT_TextField"))
      return textFieldType;
    else if (id.equals("CT_RegularTextRun"))
      return regularTextRunType;
    else if (id.startsWith("CT_"))
      return new ElementContentType(XmlNamespace.openxml_drawing_main);
    else if (id.startsWith("ST_"))
      return new EnumSimpleContent(this);
    else
      throw new TransformException("The type " + id + " cannot be found");
  }

  /**
   * Returns the element kind in the numbering of getKind.
   */
  @Override
  public int getNameId(String id) throws TransformException {
    // A null id is reported as not found rather than looked up.
    Integer kind = id == null ? null : keywordIds.get(id);
    // Only ids 1275 to 1277 go to the markup compatibility range: "AlternateContent" gives 9275,
    // while "tbl" gives 3085. No name ever gets a 4000-range kind here. "id" returns 2356,
    // although getKind gives 4356 for the same name in the relationships namespace.
    if (kind == null)
      throw new TransformException("The element " + id + " cannot be found");
    else if (kind.intValue() > 1277 - 3)
      return 8000 + kind.intValue();
    else
      return 2000 + kind.intValue();
  }

  /**
   * Chooses the type of a root element from its local name.
   */
  @Override
  public CursorState getTypeViaElement(TransformLookup types, String id) throws TransformException {
    // Unlike getType, this never throws. A null or unlisted local name gets generic drawing main
    // content. The listed names return the shared field instances, so "tbl" yields the same object
    // as elementType3085, and "themeManager" gets the empty element handler.
    if (id == null)
      return new ElementContentType(XmlNamespace.openxml_drawing_main);
    else if (id.equals("videoFile"))
      return videoFileType;
    else if (id.equals("graphic"))
      return graphicalObjectType;
    else if (id.equals("blip"))
      return blipType;
    else if (id.equals("theme"))
      return officeStyleSheetType;
    else if (id.equals("themeOverride"))
      return baseStylesOverrideType;
    else if (id.equals("themeManager"))
      return emptyElementType;
    else if (id.equals("tbl"))
      return tableType;
    else if (id.equals("tblStyleLst"))
      return tableStyleListType;
    else
      return new ElementContentType(XmlNamespace.openxml_drawing_main);
  }

  @Override
  public XmlNamespace getNamespace() {
    return XmlNamespace.openxml_drawing_main;
  }

}
