/*
 * Maps PresentationML element names to numeric kinds and schema type names to cursor states, so
 * that a generic XML cursor can walk a presentation part. A static table gives each known local
 * name an id from 1 to 621. getKind adds a base chosen by namespace (2000, 4000, 8000, 12000 or
 * 16000) to that id, and getNameId returns precomputed kinds in the same scheme for the element
 * names it lists. getType and getTypeViaElement return handler instances that are built once per
 * transform, each with this transform as its owner. setSource must be called before getSink or
 * toSax, which build an XmlCursor over the stored reader, rooted in a ChildElementDispatcher.
 */
package net.solbero.transform.xsd.openxml.presentation;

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

/*
 * This class implements the PresentationML namespace. Its root elements include
 * "presentation" : the presentation "sld" : a slide "sldLayout" : a slide layout "sldMaster" : a slide master
 * "handoutMaster" : a handout master "notes" : a notes slide "notesMaster" : a notes master
 */
public final class MsooxPresentationTransform extends XMLTransform implements CursorProducingTransform, StreamConsumingTransform {
    /**
     * Starts as null, unlike the final handler fields further down, which are built while the
     * transform is constructed. Any code that reads one of these states must allow for null until
     * something assigns it.
     */
    CursorState animationElementChoiceType = null;
    CursorState animationBuildPropertiesType = null;
    CursorState ctAudioCD = null;
    CursorState ctAudioFile = null;
    CursorState blipFillPropertiesType = null;
    CursorState colorType = null;
    CursorState colorMruType = null;
    CursorState colorMappingType = null;
    CursorState colorMappingOverrideType = null;
    CursorState nvContentPartPrType = null;
    CursorState effectDagType = null;
    CursorState effectLstType = null;
    CursorState embeddedWavAudioFileType = null;
    CursorState gradFillType = null;
    CursorState graphicalObjectType = null;
    CursorState grpFillType = null;
    CursorState groupShapePropsType = null;
    CursorState noFillType = null;
    CursorState nonVisualConnectorPropertiesType = null;
    CursorState nonVisualDrawingPropsType = null;
    CursorState nonVisualDrawingShapePropsType = null;
    CursorState nonVisualGraphicFramePropertiesType = null;
    CursorState nonVisualGroupDrawingShapeProps = null;
    CursorState nonVisualPicturePropertiesType = null;
    CursorState pattFillType = null;
    CursorState point2DType = null;
    CursorState positiveSize2DType = null;
    CursorState ctQuickTimeFile = null;
    CursorState scale2DType = null;
    CursorState shapePropertiesType = null;
    CursorState shapeStyleType = null;
    CursorState solidFillType = null;
    CursorState styleMatrixReferenceType = null;
    CursorState textBodyType = null;
    CursorState textFontType = null;
    CursorState textListStyleType = null;
    CursorState transform2DType = null;
    CursorState ctVideoFile = null;
    CursorState stAlgClass = null;
    CursorState stAlgType = null;
    CursorState blackWhiteModeType = null;
    CursorState conformanceClassType = null;
    CursorState stCryptProv = null;
    /**
     * These element-kind fields start at -1. getKind never produces that value, because its
     * results are a non-negative keyword id plus a non-negative base. So -1 cannot match a real
     * kind until the field is assigned.
     */
    int audioCdNameId = -1;
    int audioFileNameId = -1;
    int blipFillNameId = -1;
    int effectDagNameId = -1;
    int effectLstNameId = -1;
    int gradFillNameId = -1;
    /**
     * Like its neighbours this holds -1 until assigned. A real kind for a name in the drawing
     * namespace would lie at 8000 or above, for example 8499 for graphic, so comparisons against
     * -1 fail for every element.
     */
    int graphicNameId = -1;
    int grpFillNameId = -1;
    int noFillNameId = -1;
    int nvContentPartPrNameId = -1;
    int pattFillNameId = -1;
    int quickTimeFileNameId = -1;
    int solidFillNameId = -1;
    int videoFileNameId = -1;
    int wavAudioFileNameId = -1;
    int xfrmNameId = -1;
  
  /**
   * Set once by the constructor and returned by getParentTransform. Because the field is public
   * and not final, other code can replace it, and getParentTransform then reports the replacement.
   */
  public ParentedTransform parentTransform = null;
  
  /**
   * Null from construction until setSource runs. getSink and toSax pass this reader straight to a
   * new XmlCursor, so setSource has to be called before either of them.
   */
  private RandomAccessReader source;
  
  /**
   * A 1024-character array allocated for each transform instance rather than shared, so two
   * transforms never write into the same buffer.
   */
  char[] buffer = new char[1024];
  /**
   * Shared by every instance and filled once by the static initializer below. After that,
   * keywordId only reads it. Lookups are exact and case-sensitive on the bare local name.
   */
  static HashMap<String,Integer> keywordIds = new HashMap<String,Integer>();

  /**
   * Index 0 holds a placeholder because keywordId uses 0 for a name that is not a keyword. From
   * index 1 onward the names follow the same order as the ids put into keywordIds, so position 1
   * is l and position 621 is Fallback. The trailing empty string has no map entry. The array
   * reference is final, but its elements can still be overwritten by any caller.
   */
  public static final String[] keywordNames = {
    "Not an element!",
    "l",
    "u",
    "r",
    "d",
    "lu",
    "ru",
    "ld",
    "rd",
    "out",
    "in",
    "dir",
    "thruBlk",
    "orient",
    "spokes",
    "snd",
    "loop",
    "stSnd",
    "endSnd",
    "slow",
    "med",
    "fast",
    "blinds",
    "checker",
    "circle",
    "dissolve",
    "comb",
    "cover",
    "cut",
    "diamond",
    "fade",
    "newsflash",
    "plus",
    "pull",
    "push",
    "random",
    "randomBar",
    "split",
    "strips",
    "wedge",
    "wheel",
    "wipe",
    "zoom",
    "sndAc",
    "extLst",
    "spd",
    "advClick",
    "advTm",
    "indefinite",
    "val",
    "el",
    "wd",
    "lt",
    "tmAbs",
    "tmPct",
    "type",
    "backwards",
    "spid",
    "charRg",
    "pRg",
    "gridLegend",
    "series",
    "category",
    "ptInSeries",
    "ptInCategory",
    "lvl",
    "bg",
    "subSp",
    "oleChartEl",
    "txEl",
    "graphicEl",
    "sldTgt",
    "sndTgt",
    "spTgt",
    "inkTgt",
    "first",
    "last",
    "all",
    "onBegin",
    "onEnd",
    "begin",
    "end",
    "onClick",
    "onDblClick",
    "onMouseOver",
    "onMouseOut",
    "onNext",
    "onPrev",
    "onStopAudio",
    "tgtEl",
    "tn",
    "rtn",
    "evt",
    "delay",
    "cond",
    "par",
    "seq",
    "excl",
    "anim",
    "animClr",
    "animEffect",
    "animMotion",
    "animRot",
    "animScale",
    "cmd",
    "set",
    "audio",
    "video",
    "entr",
    "exit",
    "emph",
    "path",
    "verb",
    "mediacall",
    "always",
    "whenNotActive",
    "never",
    "remove",
    "freeze",
    "hold",
    "transition",
    "canSlip",
    "locked",
    "sameClick",
    "lastClick",
    "nextClick",
    "clickEffect",
    "withEffect",
    "afterEffect",
    "mainSeq",
    "interactiveSeq",
    "clickPar",
    "withGroup",
    "afterGroup",
    "tmRoot",
    "stCondLst",
    "endCondLst",
    "endSync",
    "iterate",
    "childTnLst",
    "subTnLst",
    "id",
    "presetID",
    "presetClass",
    "presetSubtype",
    "dur",
    "repeatCount",
    "repeatDur",
    "accel",
    "decel",
    "autoRev",
    "restart",
    "fill",
    "syncBehavior",
    "tmFilter",
    "evtFilter",
    "display",
    "masterRel",
    "bldLvl",
    "grpId",
    "nodeType",
    "nodePh",
    "cTn",
    "none",
    "seek",
    "skipTimed",
    "prevCondLst",
    "nextCondLst",
    "concurrent",
    "prevAc",
    "nextAc",
    "attrName",
    "base",
    "sum",
    "repl",
    "mult",
    "pt",
    "img",
    "normal",
    "childStyle",
    "attrNameLst",
    "additive",
    "accumulate",
    "xfrmType",
    "from",
    "to",
    "by",
    "rctx",
    "override",
    "boolVal",
    "intVal",
    "fltVal",
    "strVal",
    "clrVal",
    "tm",
    "fmla",
    "tav",
    "discrete",
    "lin",
    "str",
    "num",
    "clr",
    "cBhvr",
    "tavLst",
    "calcmode",
    "valueType",
    "g",
    "b",
    "h",
    "s",
    "rgb",
    "hsl",
    "cw",
    "ccw",
    "clrSpc",
    "progress",
    "filter",
    "prLst",
    "parent",
    "layout",
    "relative",
    "fixed",
    "x",
    "y",
    "rCtr",
    "origin",
    "pathEditMode",
    "rAng",
    "ptsTypes",
    "zoomContents",
    "call",
    "vol",
    "mute",
    "numSld",
    "showWhenStopped",
    "cMediaNode",
    "isNarration",
    "fullScrn",
    "uiExpand",
    "tnLst",
    "tmpl",
    "allAtOnce",
    "p",
    "cust",
    "whole",
    "tmplLst",
    "build",
    "animBg",
    "autoUpdateAnimBg",
    "rev",
    "advAuto",
    "depthByNode",
    "depthByBranch",
    "breadthByNode",
    "breadthByLvl",
    "cwIn",
    "cwOut",
    "ccwIn",
    "ccwOut",
    "inByRing",
    "outByRing",
    "up",
    "down",
    "bld",
    "seriesEl",
    "categoryEl",
    "bldAsOne",
    "bldSub",
    "bldP",
    "bldDgm",
    "bldOleChart",
    "bldGraphic",
    "bldLst",
    "horz",
    "vert",
    "st",
    "sld",
    "sldAll",
    "sldRg",
    "custShow",
    "custData",
    "tags",
    "uri",
    "ext",
    "mod",
    "name",
    "initials",
    "lastIdx",
    "clrIdx",
    "cmAuthor",
    "cmAuthorLst",
    "pos",
    "text",
    "authorId",
    "dt",
    "idx",
    "cm",
    "cmLst",
    "showAsIcon",
    "imgW",
    "imgH",
    "full",
    "textAndBackground",
    "followColorScheme",
    "updateAutomatic",
    "embed",
    "link",
    "pic",
    "progId",
    "oleObj",
    "control",
    "sldId",
    "sldMasterId",
    "notesMasterId",
    "handoutMasterId",
    "font",
    "regular",
    "bold",
    "italic",
    "boldItalic",
    "embeddedFont",
    "sldLst",
    "fitToSlide",
    "1pic",
    "2pic",
    "4pic",
    "1picTitle",
    "2picTitle",
    "4picTitle",
    "frameStyle1",
    "frameStyle2",
    "frameStyle3",
    "frameStyle4",
    "frameStyle5",
    "frameStyle6",
    "frameStyle7",
    "bw",
    "showCaptions",
    "frame",
    "screen4x3",
    "letter",
    "A4",
    "35mm",
    "overhead",
    "banner",
    "custom",
    "ledger",
    "A3",
    "B4ISO",
    "B5ISO",
    "B4JIS",
    "B5JIS",
    "hagakiCard",
    "screen16x9",
    "screen16x10",
    "cx",
    "cy",
    "lang",
    "invalStChars",
    "invalEndChars",
    "algorithmName",
    "hashValue",
    "saltValue",
    "spinValue",
    "cryptProviderType",
    "cryptAlgorithmClass",
    "cryptAlgorithmType",
    "cryptAlgorithmSid",
    "spinCount",
    "saltData",
    "hashData",
    "cryptProvider",
    "algIdExt",
    "algIdExtSource",
    "cryptProviderTypeExt",
    "cryptProviderTypeExtSource",
    "sldMasterIdLst",
    "notesMasterIdLst",
    "handoutMasterIdLst",
    "sldIdLst",
    "sldSz",
    "notesSz",
    "smartTags",
    "embeddedFontLst",
    "custShowLst",
    "photoAlbum",
    "custDataLst",
    "kinsoku",
    "defaultTextStyle",
    "modifyVerifier",
    "serverZoom",
    "firstSlideNum",
    "showSpecialPlsOnTitleSld",
    "rtl",
    "removePersonalInfoOnSave",
    "compatMode",
    "strictFirstAndLastChars",
    "embedTrueTypeFonts",
    "saveSubsetFonts",
    "autoCompressPictures",
    "bookmarkIdSeed",
    "conformance",
    "presentation",
    "showSpeakerNotes",
    "target",
    "title",
    "browser",
    "presentationText",
    "presentationAccent",
    "whiteTextOnBlack",
    "blackTextOnWhite",
    "544x376",
    "640x480",
    "720x512",
    "800x600",
    "1024x768",
    "1152x882",
    "1152x900",
    "1280x1024",
    "1600x1200",
    "1800x1400",
    "1920x1200",
    "showAnimation",
    "resizeGraphics",
    "allowPng",
    "relyOnVml",
    "organizeInFolders",
    "useLongFilenames",
    "imgSz",
    "encoding",
    "slides",
    "handouts1",
    "handouts2",
    "handouts3",
    "handouts4",
    "handouts6",
    "handouts9",
    "notes",
    "outline",
    "gray",
    "prnWhat",
    "clrMode",
    "hiddenSlides",
    "scaleToFitPaper",
    "frameSlides",
    "showScrollbar",
    "present",
    "browse",
    "kiosk",
    "penClr",
    "showNarration",
    "useTimings",
    "htmlPubPr",
    "webPr",
    "prnPr",
    "showPr",
    "clrMru",
    "presentationPr",
    "sldNum",
    "hdr",
    "ftr",
    "body",
    "ctrTitle",
    "subTitle",
    "obj",
    "chart",
    "tbl",
    "clipArt",
    "dgm",
    "media",
    "sldImg",
    "half",
    "quarter",
    "sz",
    "hasCustomPrompt",
    "ph",
    "audioCd",
    "wavAudioFile",
    "audioFile",
    "videoFile",
    "quickTimeFile",
    "isPhoto",
    "userDrawn",
    "cNvPr",
    "cNvSpPr",
    "nvPr",
    "nvSpPr",
    "spPr",
    "style",
    "txBody",
    "useBgFill",
    "cNvCxnSpPr",
    "nvCxnSpPr",
    "cNvPicPr",
    "nvPicPr",
    "blipFill",
    "cNvGraphicFramePr",
    "nvGraphicFramePr",
    "xfrm",
    "graphic",
    "cNvGrpSpPr",
    "nvGrpSpPr",
    "grpSpPr",
    "sp",
    "grpSp",
    "graphicFrame",
    "cxnSp",
    "contentPart",
    "nvContentPartPr",
    "bwMode",
    "clrMap",
    "clrMapOvr",
    "showMasterSp",
    "showMasterPhAnim",
    "noFill",
    "solidFill",
    "gradFill",
    "pattFill",
    "grpFill",
    "effectLst",
    "effectDag",
    "shadeToTitle",
    "bgPr",
    "bgRef",
    "spTree",
    "controls",
    "cSld",
    "timing",
    "show",
    "tx",
    "twoColTx",
    "txAndChart",
    "chartAndTx",
    "txAndClipArt",
    "clipArtAndTx",
    "titleOnly",
    "blank",
    "txAndObj",
    "objAndTx",
    "objOnly",
    "txAndMedia",
    "mediaAndTx",
    "objOverTx",
    "txOverObj",
    "txAndTwoObj",
    "twoObjAndTx",
    "twoObjOverTx",
    "fourObj",
    "vertTx",
    "clipArtAndVertTx",
    "vertTitleAndTx",
    "vertTitleAndTxOverChart",
    "twoObj",
    "objAndTwoObj",
    "twoObjAndObj",
    "secHead",
    "twoTxTwoObj",
    "objTx",
    "picTx",
    "hf",
    "matchingName",
    "preserve",
    "sldLayout",
    "titleStyle",
    "bodyStyle",
    "otherStyle",
    "sldLayoutId",
    "sldLayoutIdLst",
    "txStyles",
    "sldMaster",
    "handoutMaster",
    "notesStyle",
    "notesMaster",
    "serverSldId",
    "serverSldModifiedTime",
    "clientInsertedTime",
    "sldSyncPr",
    "tag",
    "tagLst",
    "minimized",
    "restored",
    "maximized",
    "sldView",
    "sldMasterView",
    "notesView",
    "handoutView",
    "notesMasterView",
    "outlineView",
    "sldSorterView",
    "sldThumbnailView",
    "autoAdjust",
    "restoredLeft",
    "restoredTop",
    "showOutlineIcons",
    "snapVertSplitter",
    "vertBarState",
    "horzBarState",
    "preferSingleView",
    "scale",
    "varScale",
    "cViewPr",
    "collapse",
    "showFormatting",
    "guide",
    "guideLst",
    "snapToGrid",
    "snapToObjects",
    "showGuides",
    "cSldViewPr",
    "normalViewPr",
    "slideViewPr",
    "outlineViewPr",
    "notesTextViewPr",
    "sorterViewPr",
    "notesViewPr",
    "gridSpacing",
    "lastView",
    "showComments",
    "viewPr",
    "AlternateContent",
    "Choice",
    "Fallback",
    ""
  };
  /**
   * One handler per complex type, created during construction with this transform as owner.
   * getType returns these same objects to every caller, so any state a handler keeps is shared by
   * all cursors that reach it through this transform. Several ids use different capitalisation
   * from the field names, for example the field triggerTimeNodeId answers the exact id
   * CT_TLTriggerTimeNodeID.
   */
  public final CursorState
    sideDirectionTransition = new DirAttributeWriter(this), //handles "CT_SideDirectionTransition" elements
    cornerDirectionTransition = new DirAttributeHandler(this), //handles "CT_CornerDirectionTransition" elements
    eightDirectionTransition = new PresentationDirHandler(this), //handles "CT_EightDirectionTransition" elements
    orientationTransition = new TextDirectionHandler(this), //handles "CT_OrientationTransition" elements
    inOutTransition = new DirectionAttributeWriter(this), //handles "CT_InOutTransition" elements
    optionalBlackTransition = new ThruBlkHandler(this), //handles "CT_OptionalBlackTransition" elements
    splitTransition = new OrientDirElement(this), //handles "CT_SplitTransition" elements
    wheelTransition = new SpokesHandler(this), //handles "CT_WheelTransition" elements
    transitionStartSoundAction = new EmbeddedWavAudioHandler(this), //handles "CT_TransitionStartSoundAction" elements
    transitionSoundAction = new SlideElementHandler(this), //handles "CT_TransitionSoundAction" elements
    slideTransition = new TransitionAdvance(this), //handles "CT_SlideTransition" elements
    iterateIntervalTime = new ValueAttributeHandler(this), //handles "CT_TLIterateIntervalTime" elements
    iterateIntervalPercentage = new ValAttributeHandler(this), //handles "CT_TLIterateIntervalPercentage" elements
    iterateData = new TypeBackwardsHandler(this), //handles "CT_TLIterateData" elements
    subShapeId = new ShapeIdElement(this), //handles "CT_TLSubShapeId" elements
    textTargetElement = new ChoiceElementHandler(this), //handles "CT_TLTextTargetElement" elements
    oleChartTargetElement = new PlaceholderHandler(this), //handles "CT_TLOleChartTargetElement" elements
    shapeTargetElement = new SpidAttributeHandler(this), //handles "CT_TLShapeTargetElement" elements
    timeTargetElement = new ChildElementsHandler(this), //handles "CT_TLTimeTargetElement" elements
    triggerTimeNodeId = new LongValueHandler3(this), //handles "CT_TLTriggerTimeNodeID" elements
    triggerRuntimeNode = new ValElement(this), //handles "CT_TLTriggerRuntimeNode" elements
    timeCondition = new TimingElementHandler(this), //handles "CT_TLTimeCondition" elements
    timeConditionList = new PlainElementHandler(this), //handles "CT_TLTimeConditionList" elements
    timeNodeList = new SequenceElementHandler(this), //handles "CT_TimeNodeList" elements
    commonTimeNodeData = new CommonTimeNode(this), //handles "CT_TLCommonTimeNodeData" elements
    timeNodeParallel = new ElementBinding(this), //handles "CT_TLTimeNodeParallel" elements
    timeNodeSequence = new ConcurrentAcHandler(this), //handles "CT_TLTimeNodeSequence" elements
    timeNodeExclusive = new PresentationEmptyHandler(this), //handles "CT_TLTimeNodeExclusive" elements
    behaviorAttributeNameList = new StringElementHandler(this), //handles "CT_TLBehaviorAttributeNameList" elements
    commonBehaviorData = new AnimationEffect(this), //handles "CT_TLCommonBehaviorData" elements
    animVariantBooleanVal = new ValueElement(this), //handles "CT_TLAnimVariantBooleanVal" elements
    animVariantIntegerVal = new ValueElementHandler(this), //handles "CT_TLAnimVariantIntegerVal" elements
    animVariantFloatVal = new ValueAttributeHandler2(this), //handles "CT_TLAnimVariantFloatVal" elements
    animVariantStringVal = new StringValueHandler(this), //handles "CT_TLAnimVariantStringVal" elements
    animVariant = new ChildSequenceHandler(this), //handles "CT_TLAnimVariant" elements
    timeAnimateValue = new TimeFormulaHandler(this), //handles "CT_TLTimeAnimateValue" elements
    timeAnimateValueList = new ChildSequenceHandler5(this), //handles "CT_TLTimeAnimateValueList" elements
    animateBehavior = new AnimateHandler(this), //handles "CT_TLAnimateBehavior" elements
    byRgbColorTransform = new RgbColorHandler(this), //handles "CT_TLByRgbColorTransform" elements
    byHslColorTransform = new ExtraAttributesHandler(this), //handles "CT_TLByHslColorTransform" elements
    byAnimateColorTransform = new ChoiceElementHandler2(this), //handles "CT_TLByAnimateColorTransform" elements
    animateColorBehavior = new TextStyleHandler(this), //handles "CT_TLAnimateColorBehavior" elements
    animateEffectBehavior = new TransitionFilterElement(this), //handles "CT_TLAnimateEffectBehavior" elements
    tlPoint = new PointElement(this), //handles "CT_TLPoint" elements
    animateMotionBehavior = new CustomGeometryPathHandler(this), //handles "CT_TLAnimateMotionBehavior" elements
    animateRotationBehavior = new AnimationRange(this), //handles "CT_TLAnimateRotationBehavior" elements
    animateScaleBehavior = new ZoomContentsHandler(this), //handles "CT_TLAnimateScaleBehavior" elements
    commandBehavior = new CommandElement(this), //handles "CT_TLCommandBehavior" elements
    setBehavior = new GroupHandler(this), //handles "CT_TLSetBehavior" elements
    commonMediaNodeData = new MediaAttributeWriter(this), //handles "CT_TLCommonMediaNodeData" elements
    mediaNodeAudio = new NarrationAttributeHandler(this), //handles "CT_TLMediaNodeAudio" elements
    mediaNodeVideo = new FullScreenElement(this), //handles "CT_TLMediaNodeVideo" elements
    tlTemplate = new LevelAttributeHandler(this), //handles "CT_TLTemplate" elements
    tlTemplateList = new RepeatedChildHandler(this), //handles "CT_TLTemplateList" elements
    buildParagraph = new ShapeIdAttributes(this), //handles "CT_TLBuildParagraph" elements
    buildDiagram = new ShapeIdentityHandler(this), //handles "CT_TLBuildDiagram" elements
    oleBuildChart = new ShapeAttributes(this), //handles "CT_TLOleBuildChart" elements
    graphicalObjectBuild = new ShapeElement(this), //handles "CT_TLGraphicalObjectBuild" elements
    buildList = new ElementChoiceHandler(this), //handles "CT_BuildList" elements
    slideTiming = new PresentationElementHandler(this), //handles "CT_SlideTiming" elements
    empty = new ExtensionListHandler(this), //handles "CT_Empty" elements
    indexRange = new TimeRangeHandler(this), //handles "CT_IndexRange" elements
    slideRelationshipListEntry = new IdAttributeHandler2(this), //handles "CT_SlideRelationshipListEntry" elements
    slideRelationshipList = new SimpleChildElement(this), //handles "CT_SlideRelationshipList" elements
    customShowId = new IdAttributeHandler5(this), //handles "CT_CustomShowId" elements
    customerData = new IdAttributeElement(this), //handles "CT_CustomerData" elements
    tagsData = new IdRefSkipHandler(this), //handles "CT_TagsData" elements
    customerDataList = new ChildElementHandler4(this), //handles "CT_CustomerDataList" elements
    extension = new UriAttributeWriter(this), //handles "CT_Extension" elements
    extensionList = new TextBodyPropsHandler(this), //handles "CT_ExtensionList" elements
    extensionListModify = new ModAttributeElement(this), //handles "CT_ExtensionListModify" elements
    commentAuthor = new CommentAuthor(this), //handles "CT_CommentAuthor" elements
    commentAuthorList = new ChildElementHandler2(this), //handles "CT_CommentAuthorList" elements
    comment = new CommentHandler(this), //handles "CT_Comment" elements
    commentList = new SlideElementHandler2(this), //handles "CT_CommentList" elements
    oleObjectEmbed = new FollowColorSchemeWriter(this), //handles "CT_OleObjectEmbed" elements
    oleObjectLink = new UpdateAutomaticHandler(this), //handles "CT_OleObjectLink" elements
    oleObject = new OleObject(this), //handles "CT_OleObject" elements
    control = new DrawingPropsHandler(this), //handles "CT_Control" elements
    controlList = new ChildElementHandler5(this), //handles "CT_ControlList" elements
    slideIdListEntry = new ElementIdHandler(this), //handles "CT_SlideIdListEntry" elements
    slideIdList = new ChildElementListHandler(this), //handles "CT_SlideIdList" elements
    slideMasterIdListEntry = new IdAttributeHandler(this), //handles "CT_SlideMasterIdListEntry" elements
    slideMasterIdList = new ChildSequenceHandler2(this), //handles "CT_SlideMasterIdList" elements
    notesMasterIdListEntry = new RelationIdAttribute(this), //handles "CT_NotesMasterIdListEntry" elements
    notesMasterIdList = new EmptyElementHandler2(this), //handles "CT_NotesMasterIdList" elements
    handoutMasterIdListEntry = new IdRefElementHandler(this), //handles "CT_HandoutMasterIdListEntry" elements
    handoutMasterIdList = new SingleChildHandler(this), //handles "CT_HandoutMasterIdList" elements
    embeddedFontDataId = new IdAttributeHandler6(this), //handles "CT_EmbeddedFontDataId" elements
    embeddedFontListEntry = new TextStyleElement(this), //handles "CT_EmbeddedFontListEntry" elements
    embeddedFontList = new ChildElementHandler3(this), //handles "CT_EmbeddedFontList" elements
    smartTags = new IdAttributeHandler3(this), //handles "CT_SmartTags" elements
    customShow = new NamedIdHandler(this), //handles "CT_CustomShow" elements
    customShowList = new IndexedElementHandler(this), //handles "CT_CustomShowList" elements
    photoAlbum = new PresentationViewProperties(this), //handles "CT_PhotoAlbum" elements
    slideSize = new PresentationExtent(this), //handles "CT_SlideSize" elements
    kinsoku = new TextLanguageProps(this), //handles "CT_Kinsoku" elements
    modifyVerifier = new CryptProtection(this), //handles "CT_ModifyVerifier" elements
    presentation = new PresentationProperties2(this), //handles "CT_Presentation" elements
    htmlPublishProperties = new SlideShowProperties(this), //handles "CT_HtmlPublishProperties" elements
    webProperties = new PresentationProperties(this), //handles "CT_WebProperties" elements
    printProperties = new PresentationShowPropertiesHandler(this), //handles "CT_PrintProperties" elements
    showInfoBrowse = new ShowScrollbarHandler(this), //handles "CT_ShowInfoBrowse" elements
    showInfoKiosk = new RestartHandler(this), //handles "CT_ShowInfoKiosk" elements
    showProperties = new PresentationAttributesHandler(this), //handles "CT_ShowProperties" elements
    presentationProperties = new ColorMruListHandler(this), //handles "CT_PresentationProperties" elements
    headerFooter = new HeaderFooterHandler(this), //handles "CT_HeaderFooter" elements
    placeholder = new PlaceholderElement(this), //handles "CT_Placeholder" elements
    applicationNonVisualDrawingProps = new MediaAttributeHandler(this), //handles "CT_ApplicationNonVisualDrawingProps" elements
    shapeNonVisual = new NonVisualPropsHandler3(this), //handles "CT_ShapeNonVisual" elements
    shape = new ShapePropertiesHandler(this), //handles "CT_Shape" elements
    connectorNonVisual = new NonVisualPropsHandler(this), //handles "CT_ConnectorNonVisual" elements
    connector = new ShapeHandler(this), //handles "CT_Connector" elements
    pictureNonVisual = new NonVisualPropsHandler2(this), //handles "CT_PictureNonVisual" elements
    picture = new ShapePropertiesHandler2(this), //handles "CT_Picture" elements
    graphicalObjectFrameNonVisual = new GraphicFrameHandler(this), //handles "CT_GraphicalObjectFrameNonVisual" elements
    graphicalObjectFrame = new GraphicDataHandler(this), //handles "CT_GraphicalObjectFrame" elements
    groupShapeNonVisual = new NonVisualGroupPropsHandler(this), //handles "CT_GroupShapeNonVisual" elements
    groupShape = new GroupShapeProperties(this), //handles "CT_GroupShape" elements
    rel = new ContentPartHandler(this), //handles "CT_Rel" elements
    backgroundProperties = new BackgroundPropertiesHandler(this), //handles "CT_BackgroundProperties" elements
    background = new BlackWhiteModeAttribute(this), //handles "CT_Background" elements
    commonSlideData = new NameAttributeHandler(this), //handles "CT_CommonSlideData" elements
    slide = new MasterVisibility(this), //handles "CT_Slide" elements
    slideLayout = new SlideLayout(this), //handles "CT_SlideLayout" elements
    slideMasterTextStyles = new TextListStyleHandler(this), //handles "CT_SlideMasterTextStyles" elements
    slideLayoutIdListEntry = new IdAttributeHandler4(this), //handles "CT_SlideLayoutIdListEntry" elements
    slideLayoutIdList = new BackgroundHandler(this), //handles "CT_SlideLayoutIdList" elements
    slideMaster = new PresentationPropertiesHandler(this), //handles "CT_SlideMaster" elements
    handoutMaster = new ColorMapOverrideHandler(this), //handles "CT_HandoutMaster" elements
    notesMaster = new SlideContentHandler(this), //handles "CT_NotesMaster" elements
    notesSlide = new ColorMappingOverrideHandler(this), //handles "CT_NotesSlide" elements
    slideSyncProperties = new ServerSlideInfo(this), //handles "CT_SlideSyncProperties" elements
    stringTag = new NameValueAttributeWriter(this), //handles "CT_StringTag" elements
    tagList = new ChildListHandler2(this), //handles "CT_TagList" elements
    normalViewPortion = new FontScaleHandler(this), //handles "CT_NormalViewPortion" elements
    normalViewProperties = new OutlineViewPropertiesHandler(this), //handles "CT_NormalViewProperties" elements
    commonViewProperties = new VarScaleHandler(this), //handles "CT_CommonViewProperties" elements
    notesTextViewProperties = new ChildSequenceHandler4(this), //handles "CT_NotesTextViewProperties" elements
    outlineViewSlideEntry = new CollapsibleIdHandler(this), //handles "CT_OutlineViewSlideEntry" elements
    outlineViewSlideList = new ElementChildSequence(this), //handles "CT_OutlineViewSlideList" elements
    outlineViewProperties = new SequenceHandler(this), //handles "CT_OutlineViewProperties" elements
    slideSorterViewProperties = new ShowFormattingHandler(this), //handles "CT_SlideSorterViewProperties" elements
    guide = new Guide(this), //handles "CT_Guide" elements
    guideList = new EmptyElementHandler(this), //handles "CT_GuideList" elements
    commonSlideViewProperties = new GridGuidesHandler(this), //handles "CT_CommonSlideViewProperties" elements
    slideViewProperties = new ChildListHandler(this), //handles "CT_SlideViewProperties" elements
    notesViewProperties = new ChildElementHandler(this), //handles "CT_NotesViewProperties" elements
    viewProperties = new ViewPropertiesHandler(this); //handles "CT_ViewProperties" elements
  
  /**
   * Simple-type handlers are built the same way as the complex ones above, one instance per
   * transform with this as owner. Their declared types are concrete, so code in this package can
   * use their specific members directly. getType returns them as CursorState for the ST_ ids.
   */
  public final EnumerationContentHandler stTransitionSideDirectionType = new EnumerationContentHandler(this); //handles "ST_TransitionSideDirectionType" types
  public final EnumContentHandler5 stTransitionCornerDirectionType = new EnumContentHandler5(this); //handles "ST_TransitionCornerDirectionType" types
  public final BlackWhiteModeElement stTransitionInOutDirectionType = new BlackWhiteModeElement(this); //handles "ST_TransitionInOutDirectionType" types
  public final TextHandler stTransitionEightDirectionType = new TextHandler(this); //handles "ST_TransitionEightDirectionType" types
  public final EnumSimpleHandler stTransitionSpeed = new EnumSimpleHandler(this); //handles "ST_TransitionSpeed" types
  public final SimpleContentHandler2 stTLTimeIndefinite = new SimpleContentHandler2(this); //handles "ST_TLTimeIndefinite" types
  public final SimpleContentHandler3 stTLTime = new SimpleContentHandler3(this); //handles "ST_TLTime" types
  /**
   * getType matches this handler only under the exact string ST_TLTimeNodeID, with a capital ID. A
   * lookup of ST_TLTimeNodeId, spelled like the field, falls through to the exception.
   */
  public final LongValueHandler stTLTimeNodeId = new LongValueHandler(this); //handles "ST_TLTimeNodeID" types
  public final EnumContentHandler stIterateType = new EnumContentHandler(this); //handles "ST_IterateType" types
  public final SimpleContentHandler stTLChartSubelementType = new SimpleContentHandler(this); //handles "ST_TLChartSubelementType" types
  public final EnumValueElementAlt stTLTriggerRuntimeNode = new EnumValueElementAlt(this); //handles "ST_TLTriggerRuntimeNode" types
  public final SimpleEnumerationElement stTLTriggerEvent = new SimpleEnumerationElement(this); //handles "ST_TLTriggerEvent" types
  public final PresentationEnumTextHandler stTLTimeNodePresetClassType = new PresentationEnumTextHandler(this); //handles "ST_TLTimeNodePresetClassType" types
  public final EnumContentElement2 stTLTimeNodeRestartType = new EnumContentElement2(this); //handles "ST_TLTimeNodeRestartType" types
  public final SimpleEnumContentAlt stTLTimeNodeFillType = new SimpleEnumContentAlt(this); //handles "ST_TLTimeNodeFillType" types
  public final EnumValueContentHandler stTLTimeNodeSyncType = new EnumValueContentHandler(this); //handles "ST_TLTimeNodeSyncType" types
  public final SimpleEnumContent stTLTimeNodeMasterRelation = new SimpleEnumContent(this); //handles "ST_TLTimeNodeMasterRelation" types
  public final EnumContentHandler4 stTLTimeNodeType = new EnumContentHandler4(this); //handles "ST_TLTimeNodeType" types
  public final SimpleContentHandler4 stTLNextActionType = new SimpleContentHandler4(this); //handles "ST_TLNextActionType" types
  public final EnumValueLeafElement stTLPreviousActionType = new EnumValueLeafElement(this); //handles "ST_TLPreviousActionType" types
  public final EnumValueElement stTLBehaviorAdditiveType = new EnumValueElement(this); //handles "ST_TLBehaviorAdditiveType" types
  public final BlackWhiteModeValue stTLBehaviorAccumulateType = new BlackWhiteModeValue(this); //handles "ST_TLBehaviorAccumulateType" types
  public final EnumContentHandler6 stTLBehaviorTransformType = new EnumContentHandler6(this); //handles "ST_TLBehaviorTransformType" types
  public final EnumTextBindingTwo stTLBehaviorOverrideType = new EnumTextBindingTwo(this); //handles "ST_TLBehaviorOverrideType" types
  public final StringContentHandler stTLTimeAnimateValueTime = new StringContentHandler(this); //handles "ST_TLTimeAnimateValueTime" types
  public final EnumContentHandler7 stTLAnimateBehaviorCalcMode = new EnumContentHandler7(this); //handles "ST_TLAnimateBehaviorCalcMode" types
  public final EnumContentElement stTLAnimateBehaviorValueType = new EnumContentElement(this); //handles "ST_TLAnimateBehaviorValueType" types
  public final EnumSimpleTextHandler stTLAnimateColorSpace = new EnumSimpleTextHandler(this); //handles "ST_TLAnimateColorSpace" types
  public final PresentationEnumHandler stTLAnimateColorDirection = new PresentationEnumHandler(this); //handles "ST_TLAnimateColorDirection" types
  public final EnumSimpleElement stTLAnimateEffectTransition = new EnumSimpleElement(this); //handles "ST_TLAnimateEffectTransition" types
  public final EnumTextBinding stTLAnimateMotionBehaviorOrigin = new EnumTextBinding(this); //handles "ST_TLAnimateMotionBehaviorOrigin" types
  public final EnumValueHandler stTLAnimateMotionPathEditMode = new EnumValueHandler(this); //handles "ST_TLAnimateMotionPathEditMode" types
  public final EnumeratedContentHandler stTLCommandType = new EnumeratedContentHandler(this); //handles "ST_TLCommandType" types
  public final EnumElementHandler stTLParaBuildType = new EnumElementHandler(this); //handles "ST_TLParaBuildType" types
  public final EnumContentHandler2 stTLDiagramBuildType = new EnumContentHandler2(this); //handles "ST_TLDiagramBuildType" types
  public final EnumTextBindingThree stTLOleChartBuildType = new EnumTextBindingThree(this); //handles "ST_TLOleChartBuildType" types
  /**
   * Handles the name simple type. It is created for each transform like every other final handler
   * here, so it exists before the constructor body stores the parent.
   */
  public final TextValueHandler stName = new TextValueHandler(this); //handles "ST_Name" types
  public final EnumValueHandler2 stDirection = new EnumValueHandler2(this); //handles "ST_Direction" types
  public final LongContentHandler stIndex = new LongContentHandler(this); //handles "ST_Index" types
  public final ObjectVisitor stOleObjectFollowColorScheme = new ObjectVisitor(this); //handles "ST_OleObjectFollowColorScheme" types
  public final LongContentElement stSlideId = new LongContentElement(this); //handles "ST_SlideId" types
  public final SimpleLongHandler stSlideMasterId = new SimpleLongHandler(this); //handles "ST_SlideMasterId" types
  public final EnumTextHandlerB stPhotoAlbumLayout = new EnumTextHandlerB(this); //handles "ST_PhotoAlbumLayout" types
  public final EnumTextHandler stPhotoAlbumFrameShape = new EnumTextHandler(this); //handles "ST_PhotoAlbumFrameShape" types
  public final IntContentHandler stSlideSizeCoordinate = new IntContentHandler(this); //handles "ST_SlideSizeCoordinate" types
  public final EnumerationHandler stSlideSizeType = new EnumerationHandler(this); //handles "ST_SlideSizeType" types
  public final LongValueHandler2 stBookmarkIdSeed = new LongValueHandler2(this); //handles "ST_BookmarkIdSeed" types
  public final EnumerationHandler2 stWebColorType = new EnumerationHandler2(this); //handles "ST_WebColorType" types
  public final EnumerationContentHandler2 stWebScreenSize = new EnumerationContentHandler2(this); //handles "ST_WebScreenSize" types
  public final StringContentHandler2 stWebEncoding = new StringContentHandler2(this); //handles "ST_WebEncoding" types
  public final EnumTextHandlerC stPrintWhat = new EnumTextHandlerC(this); //handles "ST_PrintWhat" types
  public final EnumContentHandler3 stPrintColorMode = new EnumContentHandler3(this); //handles "ST_PrintColorMode" types
  public final EnumSimpleContent stPlaceholderType = new EnumSimpleContent(this); //handles "ST_PlaceholderType" types
  public final EnumerationValueHandler stPlaceholderSize = new EnumerationValueHandler(this); //handles "ST_PlaceholderSize" types
  public final EnumContent stSlideLayoutType = new EnumContent(this); //handles "ST_SlideLayoutType" types
  public final LongValueElement stSlideLayoutId = new LongValueElement(this); //handles "ST_SlideLayoutId" types
  public final SimpleEnumHandler stSplitterBarState = new SimpleEnumHandler(this); //handles "ST_SplitterBarState" types
  /**
   * The last handler initialiser. All of these run after super() returns and before the
   * constructor body, so each handler is given a transform whose parentTransform is still null at
   * that moment.
   */
  public final EnumTextHandlerA stViewType = new EnumTextHandlerA(this); //handles "ST_ViewType" types
  
  /**
   * Null until assigned, as with the cursor-state fields at the top. Code that reads one must
   * allow for null.
   */
  CursorState 
    spareState1 = null,
    spareState2 = null,
    spareState3 = null,
    spareState4 = null,
    spareState5 = null,
    spareState6 = null,
    spareState7 = null,
    spareState8 = null,
    spareState9 = null,
    spareState10 = null,
    spareState11 = null,
    spareState12 = null,
    spareState13 = null,
    spareState14 = null,
    spareState15 = null,
    spareState16 = null,
    spareState17 = null,
    spareState18 = null,
    spareState19 = null,
    spareState20 = null,
    spareState21 = null,
    spareState22 = null,
    spareState23 = null,
    spareState24 = null,
    spareState25 = null,
    spareState26 = null,
    spareState27 = null,
    spareState28 = null,
    spareState29 = null,
    spareState30 = null,
    spareState31 = null,
    spareState32 = null,
    spareState33 = null,
    spareState34 = null,
    spareState35 = null,
    spareState36 = null,
    spareState37 = null,
    spareState38 = null,
    spareState39 = null,
    spareState40 = null,
    spareState41 = null,
    spareState42 = null,
    spareState43 = null,
    spareState44 = null,
    spareState45 = null;
  
  /**
   * Starts at -1, below every kind getKind can return, so it matches no element until something
   * stores a real kind here.
   */
  int
    spareIndex1 = -1,
    spareIndex2 = -1,
    spareIndex3 = -1,
    spareIndex4 = -1,
    spareIndex5 = -1,
    spareIndex6 = -1,
    spareIndex7 = -1,
    spareIndex8 = -1,
    spareIndex9 = -1,
    spareIndex10 = -1,
    spareIndex11 = -1,
    spareIndex12 = -1,
    spareIndex13 = -1,
    spareIndex14 = -1,
    spareIndex15 = -1,
    spareIndex16 = -1,
    spareIndex17 = -1,
    spareIndex18 = -1,
    spareIndex19 = -1;

  static {
    // Ids start at 1, leaving 0 as keywordId's result for names that are not keywords. Each id
    // equals the name's position in keywordNames, so the two tables must change together.
    // Inserting a name in one without renumbering the other makes names and ids disagree from that
    // point onward.
    keywordIds.put("l",1);
    keywordIds.put("u",2);
    keywordIds.put("r",3);
    keywordIds.put("d",4);
    keywordIds.put("lu",5);
    keywordIds.put("ru",6);
    keywordIds.put("ld",7);
    keywordIds.put("rd",8);
    keywordIds.put("out",9);
    keywordIds.put("in",10);
    // dir gets id 11, so getKind gives 2011 for it in the presentation namespace. getNameId has no
    // branch for dir, however, so getNameId("dir") throws even though keywordId knows the name.
    keywordIds.put("dir",11);
    keywordIds.put("thruBlk",12);
    keywordIds.put("orient",13);
    keywordIds.put("spokes",14);
    // snd gets id 15. getNameId returns 2015 for it, which is the presentation base 2000 plus 15,
    // the same value getKind yields for a snd element in that namespace.
    keywordIds.put("snd",15);
    keywordIds.put("loop",16);
    keywordIds.put("stSnd",17);
    keywordIds.put("endSnd",18);
    keywordIds.put("slow",19);
    keywordIds.put("med",20);
    keywordIds.put("fast",21);
    keywordIds.put("blinds",22);
    keywordIds.put("checker",23);
    keywordIds.put("circle",24);
    keywordIds.put("dissolve",25);
    keywordIds.put("comb",26);
    keywordIds.put("cover",27);
    keywordIds.put("cut",28);
    keywordIds.put("diamond",29);
    keywordIds.put("fade",30);
    keywordIds.put("newsflash",31);
    keywordIds.put("plus",32);
    keywordIds.put("pull",33);
    keywordIds.put("push",34);
    keywordIds.put("random",35);
    keywordIds.put("randomBar",36);
    keywordIds.put("split",37);
    keywordIds.put("strips",38);
    keywordIds.put("wedge",39);
    keywordIds.put("wheel",40);
    keywordIds.put("wipe",41);
    keywordIds.put("zoom",42);
    keywordIds.put("sndAc",43);
    // extLst has id 44. The presentation kind is 2000 + 44 = 2044, which matches getNameId's entry
    // for extLst.
    keywordIds.put("extLst",44);
    keywordIds.put("spd",45);
    keywordIds.put("advClick",46);
    keywordIds.put("advTm",47);
    keywordIds.put("indefinite",48);
    // val has id 49, and getNameId returns 2049. In getNameId the val branch sits between clrVal
    // and tav, so the order of that chain does not follow the ids.
    keywordIds.put("val",49);
    keywordIds.put("el",50);
    keywordIds.put("wd",51);
    keywordIds.put("lt",52);
    keywordIds.put("tmAbs",53);
    keywordIds.put("tmPct",54);
    keywordIds.put("type",55);
    keywordIds.put("backwards",56);
    keywordIds.put("spid",57);
    keywordIds.put("charRg",58);
    keywordIds.put("pRg",59);
    keywordIds.put("gridLegend",60);
    keywordIds.put("series",61);
    keywordIds.put("category",62);
    keywordIds.put("ptInSeries",63);
    keywordIds.put("ptInCategory",64);
    keywordIds.put("lvl",65);
    keywordIds.put("bg",66);
    keywordIds.put("subSp",67);
    keywordIds.put("oleChartEl",68);
    keywordIds.put("txEl",69);
    keywordIds.put("graphicEl",70);
    keywordIds.put("sldTgt",71);
    keywordIds.put("sndTgt",72);
    keywordIds.put("spTgt",73);
    keywordIds.put("inkTgt",74);
    keywordIds.put("first",75);
    keywordIds.put("last",76);
    keywordIds.put("all",77);
    keywordIds.put("onBegin",78);
    keywordIds.put("onEnd",79);
    keywordIds.put("begin",80);
    keywordIds.put("end",81);
    keywordIds.put("onClick",82);
    keywordIds.put("onDblClick",83);
    keywordIds.put("onMouseOver",84);
    keywordIds.put("onMouseOut",85);
    keywordIds.put("onNext",86);
    keywordIds.put("onPrev",87);
    keywordIds.put("onStopAudio",88);
    keywordIds.put("tgtEl",89);
    keywordIds.put("tn",90);
    keywordIds.put("rtn",91);
    keywordIds.put("evt",92);
    keywordIds.put("delay",93);
    keywordIds.put("cond",94);
    // par, seq and excl take the consecutive ids 95, 96 and 97. getNameId returns them as 2095,
    // 2096 and 2097.
    keywordIds.put("par",95);
    keywordIds.put("seq",96);
    keywordIds.put("excl",97);
    keywordIds.put("anim",98);
    keywordIds.put("animClr",99);
    keywordIds.put("animEffect",100);
    keywordIds.put("animMotion",101);
    keywordIds.put("animRot",102);
    keywordIds.put("animScale",103);
    keywordIds.put("cmd",104);
    keywordIds.put("set",105);
    keywordIds.put("audio",106);
    keywordIds.put("video",107);
    keywordIds.put("entr",108);
    keywordIds.put("exit",109);
    keywordIds.put("emph",110);
    keywordIds.put("path",111);
    keywordIds.put("verb",112);
    keywordIds.put("mediacall",113);
    keywordIds.put("always",114);
    keywordIds.put("whenNotActive",115);
    keywordIds.put("never",116);
    keywordIds.put("remove",117);
    keywordIds.put("freeze",118);
    keywordIds.put("hold",119);
    // transition has id 120, giving kind 2120. getNameId checks it late in its chain, just after
    // cSld, although its id is far lower.
    keywordIds.put("transition",120);
    keywordIds.put("canSlip",121);
    keywordIds.put("locked",122);
    keywordIds.put("sameClick",123);
    keywordIds.put("lastClick",124);
    keywordIds.put("nextClick",125);
    keywordIds.put("clickEffect",126);
    keywordIds.put("withEffect",127);
    keywordIds.put("afterEffect",128);
    keywordIds.put("mainSeq",129);
    keywordIds.put("interactiveSeq",130);
    keywordIds.put("clickPar",131);
    keywordIds.put("withGroup",132);
    keywordIds.put("afterGroup",133);
    keywordIds.put("tmRoot",134);
    keywordIds.put("stCondLst",135);
    keywordIds.put("endCondLst",136);
    keywordIds.put("endSync",137);
    keywordIds.put("iterate",138);
    keywordIds.put("childTnLst",139);
    keywordIds.put("subTnLst",140);
    // The key is the bare local name. If the caller's start and len include a prefix, the lookup
    // uses the longer string: for example p:id misses the map and yields 0 instead of 141.
    keywordIds.put("id",141);
    keywordIds.put("presetID",142);
    keywordIds.put("presetClass",143);
    keywordIds.put("presetSubtype",144);
    keywordIds.put("dur",145);
    keywordIds.put("repeatCount",146);
    keywordIds.put("repeatDur",147);
    keywordIds.put("accel",148);
    keywordIds.put("decel",149);
    keywordIds.put("autoRev",150);
    keywordIds.put("restart",151);
    keywordIds.put("fill",152);
    keywordIds.put("syncBehavior",153);
    keywordIds.put("tmFilter",154);
    keywordIds.put("evtFilter",155);
    keywordIds.put("display",156);
    keywordIds.put("masterRel",157);
    keywordIds.put("bldLvl",158);
    keywordIds.put("grpId",159);
    keywordIds.put("nodeType",160);
    keywordIds.put("nodePh",161);
    // cTn has id 162, giving presentation kind 2162. That is the value getNameId returns for cTn.
    keywordIds.put("cTn",162);
    keywordIds.put("none",163);
    keywordIds.put("seek",164);
    keywordIds.put("skipTimed",165);
    keywordIds.put("prevCondLst",166);
    keywordIds.put("nextCondLst",167);
    keywordIds.put("concurrent",168);
    keywordIds.put("prevAc",169);
    keywordIds.put("nextAc",170);
    keywordIds.put("attrName",171);
    keywordIds.put("base",172);
    keywordIds.put("sum",173);
    keywordIds.put("repl",174);
    keywordIds.put("mult",175);
    keywordIds.put("pt",176);
    keywordIds.put("img",177);
    keywordIds.put("normal",178);
    keywordIds.put("childStyle",179);
    keywordIds.put("attrNameLst",180);
    keywordIds.put("additive",181);
    keywordIds.put("accumulate",182);
    keywordIds.put("xfrmType",183);
    keywordIds.put("from",184);
    keywordIds.put("to",185);
    keywordIds.put("by",186);
    keywordIds.put("rctx",187);
    keywordIds.put("override",188);
    keywordIds.put("boolVal",189);
    keywordIds.put("intVal",190);
    keywordIds.put("fltVal",191);
    keywordIds.put("strVal",192);
    keywordIds.put("clrVal",193);
    keywordIds.put("tm",194);
    keywordIds.put("fmla",195);
    keywordIds.put("tav",196);
    keywordIds.put("discrete",197);
    keywordIds.put("lin",198);
    keywordIds.put("str",199);
    keywordIds.put("num",200);
    keywordIds.put("clr",201);
    keywordIds.put("cBhvr",202);
    keywordIds.put("tavLst",203);
    keywordIds.put("calcmode",204);
    keywordIds.put("valueType",205);
    keywordIds.put("g",206);
    keywordIds.put("b",207);
    keywordIds.put("h",208);
    keywordIds.put("s",209);
    keywordIds.put("rgb",210);
    keywordIds.put("hsl",211);
    keywordIds.put("cw",212);
    keywordIds.put("ccw",213);
    keywordIds.put("clrSpc",214);
    keywordIds.put("progress",215);
    keywordIds.put("filter",216);
    keywordIds.put("prLst",217);
    keywordIds.put("parent",218);
    keywordIds.put("layout",219);
    keywordIds.put("relative",220);
    keywordIds.put("fixed",221);
    // Single-letter names such as x (222) and y (223) are keys like any other. A one-character
    // range in qname that holds x resolves to 222.
    keywordIds.put("x",222);
    keywordIds.put("y",223);
    keywordIds.put("rCtr",224);
    // origin has id 225. getNameId returns 2225, and it tests origin only after scale, near the
    // end of its chain.
    keywordIds.put("origin",225);
    keywordIds.put("pathEditMode",226);
    keywordIds.put("rAng",227);
    keywordIds.put("ptsTypes",228);
    keywordIds.put("zoomContents",229);
    keywordIds.put("call",230);
    keywordIds.put("vol",231);
    keywordIds.put("mute",232);
    keywordIds.put("numSld",233);
    keywordIds.put("showWhenStopped",234);
    keywordIds.put("cMediaNode",235);
    keywordIds.put("isNarration",236);
    keywordIds.put("fullScrn",237);
    keywordIds.put("uiExpand",238);
    keywordIds.put("tnLst",239);
    keywordIds.put("tmpl",240);
    keywordIds.put("allAtOnce",241);
    keywordIds.put("p",242);
    keywordIds.put("cust",243);
    keywordIds.put("whole",244);
    keywordIds.put("tmplLst",245);
    keywordIds.put("build",246);
    keywordIds.put("animBg",247);
    keywordIds.put("autoUpdateAnimBg",248);
    keywordIds.put("rev",249);
    keywordIds.put("advAuto",250);
    keywordIds.put("depthByNode",251);
    keywordIds.put("depthByBranch",252);
    keywordIds.put("breadthByNode",253);
    keywordIds.put("breadthByLvl",254);
    keywordIds.put("cwIn",255);
    keywordIds.put("cwOut",256);
    keywordIds.put("ccwIn",257);
    keywordIds.put("ccwOut",258);
    keywordIds.put("inByRing",259);
    keywordIds.put("outByRing",260);
    keywordIds.put("up",261);
    keywordIds.put("down",262);
    keywordIds.put("bld",263);
    keywordIds.put("seriesEl",264);
    keywordIds.put("categoryEl",265);
    keywordIds.put("bldAsOne",266);
    keywordIds.put("bldSub",267);
    keywordIds.put("bldP",268);
    keywordIds.put("bldDgm",269);
    keywordIds.put("bldOleChart",270);
    keywordIds.put("bldGraphic",271);
    keywordIds.put("bldLst",272);
    keywordIds.put("horz",273);
    keywordIds.put("vert",274);
    keywordIds.put("st",275);
    // sld has id 276, so its presentation kind is 2276. getTypeViaElement separately maps the name
    // sld to the slide handler.
    keywordIds.put("sld",276);
    keywordIds.put("sldAll",277);
    keywordIds.put("sldRg",278);
    keywordIds.put("custShow",279);
    keywordIds.put("custData",280);
    keywordIds.put("tags",281);
    keywordIds.put("uri",282);
    keywordIds.put("ext",283);
    keywordIds.put("mod",284);
    keywordIds.put("name",285);
    keywordIds.put("initials",286);
    keywordIds.put("lastIdx",287);
    keywordIds.put("clrIdx",288);
    keywordIds.put("cmAuthor",289);
    keywordIds.put("cmAuthorLst",290);
    keywordIds.put("pos",291);
    keywordIds.put("text",292);
    keywordIds.put("authorId",293);
    keywordIds.put("dt",294);
    keywordIds.put("idx",295);
    keywordIds.put("cm",296);
    keywordIds.put("cmLst",297);
    keywordIds.put("showAsIcon",298);
    keywordIds.put("imgW",299);
    keywordIds.put("imgH",300);
    keywordIds.put("full",301);
    keywordIds.put("textAndBackground",302);
    keywordIds.put("followColorScheme",303);
    keywordIds.put("updateAutomatic",304);
    keywordIds.put("embed",305);
    keywordIds.put("link",306);
    keywordIds.put("pic",307);
    keywordIds.put("progId",308);
    keywordIds.put("oleObj",309);
    keywordIds.put("control",310);
    keywordIds.put("sldId",311);
    keywordIds.put("sldMasterId",312);
    keywordIds.put("notesMasterId",313);
    keywordIds.put("handoutMasterId",314);
    keywordIds.put("font",315);
    keywordIds.put("regular",316);
    keywordIds.put("bold",317);
    keywordIds.put("italic",318);
    keywordIds.put("boldItalic",319);
    keywordIds.put("embeddedFont",320);
    keywordIds.put("sldLst",321);
    keywordIds.put("fitToSlide",322);
    // Keys that begin with a digit, such as 1pic (323), are stored and found by plain string
    // equality. The lookup applies no check that a name is a valid XML name.
    keywordIds.put("1pic",323);
    keywordIds.put("2pic",324);
    keywordIds.put("4pic",325);
    keywordIds.put("1picTitle",326);
    keywordIds.put("2picTitle",327);
    keywordIds.put("4picTitle",328);
    keywordIds.put("frameStyle1",329);
    keywordIds.put("frameStyle2",330);
    keywordIds.put("frameStyle3",331);
    keywordIds.put("frameStyle4",332);
    keywordIds.put("frameStyle5",333);
    keywordIds.put("frameStyle6",334);
    keywordIds.put("frameStyle7",335);
    keywordIds.put("bw",336);
    keywordIds.put("showCaptions",337);
    keywordIds.put("frame",338);
    keywordIds.put("screen4x3",339);
    keywordIds.put("letter",340);
    // Case matters in the lookup: A4 resolves to 341, but a4 misses and yields 0.
    keywordIds.put("A4",341);
    keywordIds.put("35mm",342);
    keywordIds.put("overhead",343);
    keywordIds.put("banner",344);
    keywordIds.put("custom",345);
    keywordIds.put("ledger",346);
    keywordIds.put("A3",347);
    keywordIds.put("B4ISO",348);
    keywordIds.put("B5ISO",349);
    keywordIds.put("B4JIS",350);
    keywordIds.put("B5JIS",351);
    keywordIds.put("hagakiCard",352);
    keywordIds.put("screen16x9",353);
    keywordIds.put("screen16x10",354);
    keywordIds.put("cx",355);
    keywordIds.put("cy",356);
    keywordIds.put("lang",357);
    keywordIds.put("invalStChars",358);
    keywordIds.put("invalEndChars",359);
    keywordIds.put("algorithmName",360);
    keywordIds.put("hashValue",361);
    keywordIds.put("saltValue",362);
    keywordIds.put("spinValue",363);
    keywordIds.put("cryptProviderType",364);
    keywordIds.put("cryptAlgorithmClass",365);
    keywordIds.put("cryptAlgorithmType",366);
    keywordIds.put("cryptAlgorithmSid",367);
    keywordIds.put("spinCount",368);
    keywordIds.put("saltData",369);
    keywordIds.put("hashData",370);
    keywordIds.put("cryptProvider",371);
    keywordIds.put("algIdExt",372);
    keywordIds.put("algIdExtSource",373);
    keywordIds.put("cryptProviderTypeExt",374);
    keywordIds.put("cryptProviderTypeExtSource",375);
    keywordIds.put("sldMasterIdLst",376);
    keywordIds.put("notesMasterIdLst",377);
    keywordIds.put("handoutMasterIdLst",378);
    keywordIds.put("sldIdLst",379);
    keywordIds.put("sldSz",380);
    keywordIds.put("notesSz",381);
    keywordIds.put("smartTags",382);
    keywordIds.put("embeddedFontLst",383);
    keywordIds.put("custShowLst",384);
    keywordIds.put("photoAlbum",385);
    keywordIds.put("custDataLst",386);
    keywordIds.put("kinsoku",387);
    keywordIds.put("defaultTextStyle",388);
    keywordIds.put("modifyVerifier",389);
    keywordIds.put("serverZoom",390);
    keywordIds.put("firstSlideNum",391);
    keywordIds.put("showSpecialPlsOnTitleSld",392);
    keywordIds.put("rtl",393);
    keywordIds.put("removePersonalInfoOnSave",394);
    keywordIds.put("compatMode",395);
    keywordIds.put("strictFirstAndLastChars",396);
    keywordIds.put("embedTrueTypeFonts",397);
    keywordIds.put("saveSubsetFonts",398);
    keywordIds.put("autoCompressPictures",399);
    keywordIds.put("bookmarkIdSeed",400);
    keywordIds.put("conformance",401);
    // presentation has id 402. An element with that name in the presentation namespace gets kind
    // 2402, which matches getNameId's entry.
    keywordIds.put("presentation",402);
    keywordIds.put("showSpeakerNotes",403);
    keywordIds.put("target",404);
    keywordIds.put("title",405);
    keywordIds.put("browser",406);
    keywordIds.put("presentationText",407);
    keywordIds.put("presentationAccent",408);
    keywordIds.put("whiteTextOnBlack",409);
    keywordIds.put("blackTextOnWhite",410);
    // Names like 544x376 are ordinary string keys, here id 411. getNameId has no branch for them,
    // so it throws for them.
    keywordIds.put("544x376",411);
    keywordIds.put("640x480",412);
    keywordIds.put("720x512",413);
    keywordIds.put("800x600",414);
    keywordIds.put("1024x768",415);
    keywordIds.put("1152x882",416);
    keywordIds.put("1152x900",417);
    keywordIds.put("1280x1024",418);
    keywordIds.put("1600x1200",419);
    keywordIds.put("1800x1400",420);
    keywordIds.put("1920x1200",421);
    keywordIds.put("showAnimation",422);
    keywordIds.put("resizeGraphics",423);
    keywordIds.put("allowPng",424);
    keywordIds.put("relyOnVml",425);
    keywordIds.put("organizeInFolders",426);
    keywordIds.put("useLongFilenames",427);
    keywordIds.put("imgSz",428);
    keywordIds.put("encoding",429);
    keywordIds.put("slides",430);
    keywordIds.put("handouts1",431);
    keywordIds.put("handouts2",432);
    keywordIds.put("handouts3",433);
    keywordIds.put("handouts4",434);
    keywordIds.put("handouts6",435);
    keywordIds.put("handouts9",436);
    // notes has id 437 and presentation kind 2437. getTypeViaElement maps notes to the notesSlide
    // handler, not to the notesMaster handler.
    keywordIds.put("notes",437);
    keywordIds.put("outline",438);
    keywordIds.put("gray",439);
    keywordIds.put("prnWhat",440);
    keywordIds.put("clrMode",441);
    keywordIds.put("hiddenSlides",442);
    keywordIds.put("scaleToFitPaper",443);
    keywordIds.put("frameSlides",444);
    keywordIds.put("showScrollbar",445);
    keywordIds.put("present",446);
    keywordIds.put("browse",447);
    keywordIds.put("kiosk",448);
    keywordIds.put("penClr",449);
    keywordIds.put("showNarration",450);
    keywordIds.put("useTimings",451);
    keywordIds.put("htmlPubPr",452);
    keywordIds.put("webPr",453);
    keywordIds.put("prnPr",454);
    keywordIds.put("showPr",455);
    keywordIds.put("clrMru",456);
    keywordIds.put("presentationPr",457);
    keywordIds.put("sldNum",458);
    keywordIds.put("hdr",459);
    keywordIds.put("ftr",460);
    keywordIds.put("body",461);
    keywordIds.put("ctrTitle",462);
    keywordIds.put("subTitle",463);
    keywordIds.put("obj",464);
    keywordIds.put("chart",465);
    keywordIds.put("tbl",466);
    keywordIds.put("clipArt",467);
    keywordIds.put("dgm",468);
    keywordIds.put("media",469);
    keywordIds.put("sldImg",470);
    keywordIds.put("half",471);
    keywordIds.put("quarter",472);
    keywordIds.put("sz",473);
    keywordIds.put("hasCustomPrompt",474);
    keywordIds.put("ph",475);
    // audioCd has id 476, but getNameId returns 8476 for it, using the drawing base 8000 instead
    // of 2000. The same keyword id therefore becomes a different kind in each namespace.
    keywordIds.put("audioCd",476);
    keywordIds.put("wavAudioFile",477);
    keywordIds.put("audioFile",478);
    keywordIds.put("videoFile",479);
    keywordIds.put("quickTimeFile",480);
    keywordIds.put("isPhoto",481);
    keywordIds.put("userDrawn",482);
    keywordIds.put("cNvPr",483);
    keywordIds.put("cNvSpPr",484);
    keywordIds.put("nvPr",485);
    keywordIds.put("nvSpPr",486);
    keywordIds.put("spPr",487);
    keywordIds.put("style",488);
    keywordIds.put("txBody",489);
    keywordIds.put("useBgFill",490);
    keywordIds.put("cNvCxnSpPr",491);
    keywordIds.put("nvCxnSpPr",492);
    keywordIds.put("cNvPicPr",493);
    keywordIds.put("nvPicPr",494);
    keywordIds.put("blipFill",495);
    keywordIds.put("cNvGraphicFramePr",496);
    keywordIds.put("nvGraphicFramePr",497);
    keywordIds.put("xfrm",498);
    // graphic has id 499. getNameId gives 8499 for it, the kind of a graphic element in the
    // drawing namespace.
    keywordIds.put("graphic",499);
    keywordIds.put("cNvGrpSpPr",500);
    keywordIds.put("nvGrpSpPr",501);
    keywordIds.put("grpSpPr",502);
    // sp has id 503. In the presentation namespace that becomes 2000 + 503 = 2503, which is
    // getNameId's value for sp.
    keywordIds.put("sp",503);
    keywordIds.put("grpSp",504);
    keywordIds.put("graphicFrame",505);
    keywordIds.put("cxnSp",506);
    keywordIds.put("contentPart",507);
    // nvContentPartPr has id 508. getNameId returns 12508 for it, the base 12000 used for the
    // ms_2010_ppt_main namespace plus 508.
    keywordIds.put("nvContentPartPr",508);
    keywordIds.put("bwMode",509);
    keywordIds.put("clrMap",510);
    keywordIds.put("clrMapOvr",511);
    keywordIds.put("showMasterSp",512);
    keywordIds.put("showMasterPhAnim",513);
    keywordIds.put("noFill",514);
    keywordIds.put("solidFill",515);
    keywordIds.put("gradFill",516);
    keywordIds.put("pattFill",517);
    keywordIds.put("grpFill",518);
    keywordIds.put("effectLst",519);
    keywordIds.put("effectDag",520);
    keywordIds.put("shadeToTitle",521);
    keywordIds.put("bgPr",522);
    keywordIds.put("bgRef",523);
    keywordIds.put("spTree",524);
    keywordIds.put("controls",525);
    keywordIds.put("cSld",526);
    keywordIds.put("timing",527);
    keywordIds.put("show",528);
    keywordIds.put("tx",529);
    keywordIds.put("twoColTx",530);
    keywordIds.put("txAndChart",531);
    keywordIds.put("chartAndTx",532);
    keywordIds.put("txAndClipArt",533);
    keywordIds.put("clipArtAndTx",534);
    keywordIds.put("titleOnly",535);
    keywordIds.put("blank",536);
    keywordIds.put("txAndObj",537);
    keywordIds.put("objAndTx",538);
    keywordIds.put("objOnly",539);
    keywordIds.put("txAndMedia",540);
    keywordIds.put("mediaAndTx",541);
    keywordIds.put("objOverTx",542);
    keywordIds.put("txOverObj",543);
    keywordIds.put("txAndTwoObj",544);
    keywordIds.put("twoObjAndTx",545);
    keywordIds.put("twoObjOverTx",546);
    keywordIds.put("fourObj",547);
    keywordIds.put("vertTx",548);
    keywordIds.put("clipArtAndVertTx",549);
    keywordIds.put("vertTitleAndTx",550);
    keywordIds.put("vertTitleAndTxOverChart",551);
    keywordIds.put("twoObj",552);
    keywordIds.put("objAndTwoObj",553);
    keywordIds.put("twoObjAndObj",554);
    keywordIds.put("secHead",555);
    keywordIds.put("twoTxTwoObj",556);
    keywordIds.put("objTx",557);
    keywordIds.put("picTx",558);
    keywordIds.put("hf",559);
    keywordIds.put("matchingName",560);
    keywordIds.put("preserve",561);
    // sldLayout has id 562, giving presentation kind 2562. getTypeViaElement maps the same name to
    // the slideLayout handler.
    keywordIds.put("sldLayout",562);
    keywordIds.put("titleStyle",563);
    keywordIds.put("bodyStyle",564);
    keywordIds.put("otherStyle",565);
    keywordIds.put("sldLayoutId",566);
    keywordIds.put("sldLayoutIdLst",567);
    keywordIds.put("txStyles",568);
    keywordIds.put("sldMaster",569);
    keywordIds.put("handoutMaster",570);
    keywordIds.put("notesStyle",571);
    keywordIds.put("notesMaster",572);
    keywordIds.put("serverSldId",573);
    keywordIds.put("serverSldModifiedTime",574);
    keywordIds.put("clientInsertedTime",575);
    keywordIds.put("sldSyncPr",576);
    keywordIds.put("tag",577);
    keywordIds.put("tagLst",578);
    keywordIds.put("minimized",579);
    keywordIds.put("restored",580);
    keywordIds.put("maximized",581);
    keywordIds.put("sldView",582);
    keywordIds.put("sldMasterView",583);
    keywordIds.put("notesView",584);
    keywordIds.put("handoutView",585);
    keywordIds.put("notesMasterView",586);
    keywordIds.put("outlineView",587);
    keywordIds.put("sldSorterView",588);
    keywordIds.put("sldThumbnailView",589);
    keywordIds.put("autoAdjust",590);
    keywordIds.put("restoredLeft",591);
    keywordIds.put("restoredTop",592);
    keywordIds.put("showOutlineIcons",593);
    keywordIds.put("snapVertSplitter",594);
    keywordIds.put("vertBarState",595);
    keywordIds.put("horzBarState",596);
    keywordIds.put("preferSingleView",597);
    keywordIds.put("scale",598);
    keywordIds.put("varScale",599);
    keywordIds.put("cViewPr",600);
    keywordIds.put("collapse",601);
    keywordIds.put("showFormatting",602);
    keywordIds.put("guide",603);
    keywordIds.put("guideLst",604);
    keywordIds.put("snapToGrid",605);
    keywordIds.put("snapToObjects",606);
    keywordIds.put("showGuides",607);
    keywordIds.put("cSldViewPr",608);
    keywordIds.put("normalViewPr",609);
    keywordIds.put("slideViewPr",610);
    keywordIds.put("outlineViewPr",611);
    keywordIds.put("notesTextViewPr",612);
    keywordIds.put("sorterViewPr",613);
    keywordIds.put("notesViewPr",614);
    keywordIds.put("gridSpacing",615);
    keywordIds.put("lastView",616);
    keywordIds.put("showComments",617);
    // viewPr has id 618. getNameId returns 2618, and getTypeViaElement maps viewPr to the
    // viewProperties handler.
    keywordIds.put("viewPr",618);
    // AlternateContent, Choice and Fallback have ids 619 to 621. getNameId returns them with the
    // markup-compatibility base as 16619, 16620 and 16621.
    keywordIds.put("AlternateContent",619);
    keywordIds.put("Choice",620);
    // 621 is the highest id. Because every id stays below 2000, the namespace ranges never
    // overlap: presentation kinds run from 2000 to 2621, relref kinds from 4000 to 4621, drawing
    // kinds from 8000 to 8621, and so on. New names keep this separation only while ids remain
    // below 2000.
    keywordIds.put("Fallback",621);
  }
  
  /*-------------------- Constructors -----------------------------*/
  public MsooxPresentationTransform(ParentedTransform parent) {
    // By the time this body runs, every final handler field has been initialised with this.
    // parentTransform is still null while those handler constructors execute, and source stays
    // null until setSource is called.
    super();
    parentTransform = parent;
  }
  
  /** Set the source for the XMLTransform. */
  @Override
  public void setSource(RandomAccessReader source) throws IOException {
    // Only stores the reference and reads nothing, so the IOException in the signature is never
    // raised here. A later call replaces the earlier reader for any cursor created afterwards.
    this.source = source;
  }

  /**
   * Returns the same reader object that setSource stored, or null if setSource has not been
   * called.
   */
  @Override
  public RandomAccessReader getParentStream() {
    return source;
  }

  /* returns the keyword id of the name in qname, or 0 if the name is not a keyword */
  public int keywordId(StringBuffer qname, int start, int len) throws TransformException {
    // Takes the characters from start up to start + len as a new String. For qname p:sldId with
    // start 2 and len 5, this gives sldId. A range that runs past the end of the buffer throws
    // StringIndexOutOfBoundsException.
    String name = qname.substring(start, start + len);
    // An exact, case-sensitive HashMap lookup in the shared static table, for example sldId gives
    // 311 and SLDID gives null.
    Integer id = keywordIds.get(name);
    // A miss becomes 0, which no keyword uses. getKind adds its namespace base to this 0, so an
    // unknown name in the presentation namespace gets kind 2000. An unsupported namespace also
    // yields 0, the same as an unknown name with no namespace.
    if (id == null)
      return 0;
    // Auto-unboxes the stored Integer, which is always between 1 and 621 because only the static
    // block fills the map.
    return id;
  }

  /*-------------- getKind -------------------*/
  /* returns an integer corresponding to the qualified name of the element 
   * (i.e., the element's namespace and local name). The keyword id of the
   * local name is added to the starting point of the namespace's range;
   * namespaces not handled here give 0.
   */  
  @Override
  public int getKind(XmlNamespace namespace, StringBuffer qname, int start, int len) throws TransformException {
    /* determine the id of the element */
    int id = keywordId(qname, start, len);
    /* convert the id into a namespace dependent element kind */
    if (namespace == XmlNamespace.unknownNamespace)
      return id;
    else if (namespace == XmlNamespace.openxml_presentation)
      return 2000 + id;
    else if (namespace == XmlNamespace.openxml_office_relref)
      return 4000 + id;
    else if (namespace == XmlNamespace.openxml_drawing_main)
      return 8000 + id;
    else if (namespace == XmlNamespace.ms_2010_ppt_main)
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
    // Each call builds a new XmlCursor over the current source, rooted in a new
    // ChildElementDispatcher, which is the same kind of state getType returns for a null id.
    // Cursors from separate calls therefore do not share a root state, but they do share the final
    // handler fields.
    return new XmlCursor(this, source, 0L, new ChildElementDispatcher(this), 0);
  }

  /** Convenience method that turns data into SAX events.
   */
  @Override
  public void toSax(ContentHandler sink) throws IOException, SAXException {
    // A new SAX handler is made for each conversion and bound to this transform. Separate toSax
    // calls do not share handler state.
    SAXOutputHandler saxHandler = new SAXOutputHandler(this);
    // The SAX sink is attached before the cursor exists, so the handler already has a destination
    // when the first events are produced.
    saxHandler.setSink(sink);

    // The cast holds because the class is final and getSink cannot be overridden, and getSink
    // constructs an XmlCursor on every call.
    XmlCursor cursor = (XmlCursor)getSink();
    // The handler must be installed before the subtree is touched. Otherwise the walk below would
    // run without delivering anything to the SAX sink.
    cursor.setEventHandler(saxHandler);
    // Only this last call moves the cursor over the document's subtree. The handler and sink must
    // already be attached, which the two steps above arrange.
    cursor.touchSubtree(true);
  }
  
  /**
   * Returns the current value of the public parentTransform field. That is the constructor's
   * argument unless other code has since reassigned the field.
   */
  @Override
  public ParentedTransform getParentTransform() {
    return parentTransform; 
  }

  /**
   * A chain of exact string comparisons. Each recognised CT_ or ST_ id returns the shared final
   * field built at construction, so repeated calls give the same object. An unrecognised id,
   * including one that differs only in case, throws a TransformException that names it.
   */
  @Override
  public CursorState getType(String id) throws TransformException   {
    // The null test has to come first, because every later branch calls id.equals. A null id
    // returns a new ChildElementDispatcher on each call instead of a shared instance.
    if (id == null)
      return new ChildElementDispatcher(this);
    else if (id.equals("CT_SideDirectionTransition"))
      return sideDirectionTransition;
    else if (id.equals("CT_CornerDirectionTransition"))
      return cornerDirectionTransition;
    else if (id.equals("CT_EightDirectionTransition"))
      return eightDirectionTransition;
    else if (id.equals("CT_OrientationTransition"))
      return orientationTransition;
    else if (id.equals("CT_InOutTransition"))
      return inOutTransition;
    else if (id.equals("CT_OptionalBlackTransition"))
      return optionalBlackTransition;
    else if (id.equals("CT_SplitTransition"))
      return splitTransition;
    else if (id.equals("CT_WheelTransition"))
      return wheelTransition;
    else if (id.equals("CT_TransitionStartSoundAction"))
      return transitionStartSoundAction;
    else if (id.equals("CT_TransitionSoundAction"))
      return transitionSoundAction;
    else if (id.equals("CT_SlideTransition"))
      return slideTransition;
    else if (id.equals("CT_TLIterateIntervalTime"))
      return iterateIntervalTime;
    else if (id.equals("CT_TLIterateIntervalPercentage"))
      return iterateIntervalPercentage;
    else if (id.equals("CT_TLIterateData"))
      return iterateData;
    else if (id.equals("CT_TLSubShapeId"))
      return subShapeId;
    else if (id.equals("CT_TLTextTargetElement"))
      return textTargetElement;
    else if (id.equals("CT_TLOleChartTargetElement"))
      return oleChartTargetElement;
    else if (id.equals("CT_TLShapeTargetElement"))
      return shapeTargetElement;
    else if (id.equals("CT_TLTimeTargetElement"))
      return timeTargetElement;
    else if (id.equals("CT_TLTriggerTimeNodeID"))
      return triggerTimeNodeId;
    else if (id.equals("CT_TLTriggerRuntimeNode"))
      return triggerRuntimeNode;
    else if (id.equals("CT_TLTimeCondition"))
      return timeCondition;
    else if (id.equals("CT_TLTimeConditionList"))
      return timeConditionList;
    else if (id.equals("CT_TimeNodeList"))
      return timeNodeList;
    else if (id.equals("CT_TLCommonTimeNodeData"))
      return commonTimeNodeData;
    else if (id.equals("CT_TLTimeNodeParallel"))
      return timeNodeParallel;
    else if (id.equals("CT_TLTimeNodeSequence"))
      return timeNodeSequence;
    else if (id.equals("CT_TLTimeNodeExclusive"))
      return timeNodeExclusive;
    else if (id.equals("CT_TLBehaviorAttributeNameList"))
      return behaviorAttributeNameList;
    else if (id.equals("CT_TLCommonBehaviorData"))
      return commonBehaviorData;
    else if (id.equals("CT_TLAnimVariantBooleanVal"))
      return animVariantBooleanVal;
    else if (id.equals("CT_TLAnimVariantIntegerVal"))
      return animVariantIntegerVal;
    else if (id.equals("CT_TLAnimVariantFloatVal"))
      return animVariantFloatVal;
    else if (id.equals("CT_TLAnimVariantStringVal"))
      return animVariantStringVal;
    else if (id.equals("CT_TLAnimVariant"))
      return animVariant;
    else if (id.equals("CT_TLTimeAnimateValue"))
      return timeAnimateValue;
    else if (id.equals("CT_TLTimeAnimateValueList"))
      return timeAnimateValueList;
    else if (id.equals("CT_TLAnimateBehavior"))
      return animateBehavior;
    else if (id.equals("CT_TLByRgbColorTransform"))
      return byRgbColorTransform;
    else if (id.equals("CT_TLByHslColorTransform"))
      return byHslColorTransform;
    else if (id.equals("CT_TLByAnimateColorTransform"))
      return byAnimateColorTransform;
    else if (id.equals("CT_TLAnimateColorBehavior"))
      return animateColorBehavior;
    else if (id.equals("CT_TLAnimateEffectBehavior"))
      return animateEffectBehavior;
    else if (id.equals("CT_TLPoint"))
      return tlPoint;
    else if (id.equals("CT_TLAnimateMotionBehavior"))
      return animateMotionBehavior;
    else if (id.equals("CT_TLAnimateRotationBehavior"))
      return animateRotationBehavior;
    else if (id.equals("CT_TLAnimateScaleBehavior"))
      return animateScaleBehavior;
    else if (id.equals("CT_TLCommandBehavior"))
      return commandBehavior;
    else if (id.equals("CT_TLSetBehavior"))
      return setBehavior;
    else if (id.equals("CT_TLCommonMediaNodeData"))
      return commonMediaNodeData;
    else if (id.equals("CT_TLMediaNodeAudio"))
      return mediaNodeAudio;
    else if (id.equals("CT_TLMediaNodeVideo"))
      return mediaNodeVideo;
    else if (id.equals("CT_TLTemplate"))
      return tlTemplate;
    else if (id.equals("CT_TLTemplateList"))
      return tlTemplateList;
    else if (id.equals("CT_TLBuildParagraph"))
      return buildParagraph;
    else if (id.equals("CT_TLBuildDiagram"))
      return buildDiagram;
    else if (id.equals("CT_TLOleBuildChart"))
      return oleBuildChart;
    else if (id.equals("CT_TLGraphicalObjectBuild"))
      return graphicalObjectBuild;
    else if (id.equals("CT_BuildList"))
      return buildList;
    else if (id.equals("CT_SlideTiming"))
      return slideTiming;
    else if (id.equals("CT_Empty"))
      return empty;
    else if (id.equals("CT_IndexRange"))
      return indexRange;
    else if (id.equals("CT_SlideRelationshipListEntry"))
      return slideRelationshipListEntry;
    else if (id.equals("CT_SlideRelationshipList"))
      return slideRelationshipList;
    else if (id.equals("CT_CustomShowId"))
      return customShowId;
    else if (id.equals("CT_CustomerData"))
      return customerData;
    else if (id.equals("CT_TagsData"))
      return tagsData;
    else if (id.equals("CT_CustomerDataList"))
      return customerDataList;
    else if (id.equals("CT_Extension"))
      return extension;
    else if (id.equals("CT_ExtensionList"))
      return extensionList;
    else if (id.equals("CT_ExtensionListModify"))
      return extensionListModify;
    else if (id.equals("CT_CommentAuthor"))
      return commentAuthor;
    else if (id.equals("CT_CommentAuthorList"))
      return commentAuthorList;
    else if (id.equals("CT_Comment"))
      return comment;
    else if (id.equals("CT_CommentList"))
      return commentList;
    else if (id.equals("CT_OleObjectEmbed"))
      return oleObjectEmbed;
    else if (id.equals("CT_OleObjectLink"))
      return oleObjectLink;
    else if (id.equals("CT_OleObject"))
      return oleObject;
    else if (id.equals("CT_Control"))
      return control;
    else if (id.equals("CT_ControlList"))
      return controlList;
    else if (id.equals("CT_SlideIdListEntry"))
      return slideIdListEntry;
    else if (id.equals("CT_SlideIdList"))
      return slideIdList;
    else if (id.equals("CT_SlideMasterIdListEntry"))
      return slideMasterIdListEntry;
    else if (id.equals("CT_SlideMasterIdList"))
      return slideMasterIdList;
    else if (id.equals("CT_NotesMasterIdListEntry"))
      return notesMasterIdListEntry;
    else if (id.equals("CT_NotesMasterIdList"))
      return notesMasterIdList;
    else if (id.equals("CT_HandoutMasterIdListEntry"))
      return handoutMasterIdListEntry;
    else if (id.equals("CT_HandoutMasterIdList"))
      return handoutMasterIdList;
    else if (id.equals("CT_EmbeddedFontDataId"))
      return embeddedFontDataId;
    else if (id.equals("CT_EmbeddedFontListEntry"))
      return embeddedFontListEntry;
    else if (id.equals("CT_EmbeddedFontList"))
      return embeddedFontList;
    else if (id.equals("CT_SmartTags"))
      return smartTags;
    else if (id.equals("CT_CustomShow"))
      return customShow;
    else if (id.equals("CT_CustomShowList"))
      return customShowList;
    else if (id.equals("CT_PhotoAlbum"))
      return photoAlbum;
    else if (id.equals("CT_SlideSize"))
      return slideSize;
    else if (id.equals("CT_Kinsoku"))
      return kinsoku;
    else if (id.equals("CT_ModifyVerifier"))
      return modifyVerifier;
    else if (id.equals("CT_Presentation"))
      return presentation;
    else if (id.equals("CT_HtmlPublishProperties"))
      return htmlPublishProperties;
    else if (id.equals("CT_WebProperties"))
      return webProperties;
    else if (id.equals("CT_PrintProperties"))
      return printProperties;
    else if (id.equals("CT_ShowInfoBrowse"))
      return showInfoBrowse;
    else if (id.equals("CT_ShowInfoKiosk"))
      return showInfoKiosk;
    else if (id.equals("CT_ShowProperties"))
      return showProperties;
    else if (id.equals("CT_PresentationProperties"))
      return presentationProperties;
    else if (id.equals("CT_HeaderFooter"))
      return headerFooter;
    else if (id.equals("CT_Placeholder"))
      return placeholder;
    else if (id.equals("CT_ApplicationNonVisualDrawingProps"))
      return applicationNonVisualDrawingProps;
    else if (id.equals("CT_ShapeNonVisual"))
      return shapeNonVisual;
    else if (id.equals("CT_Shape"))
      return shape;
    else if (id.equals("CT_ConnectorNonVisual"))
      return connectorNonVisual;
    else if (id.equals("CT_Connector"))
      return connector;
    else if (id.equals("CT_PictureNonVisual"))
      return pictureNonVisual;
    else if (id.equals("CT_Picture"))
      return picture;
    else if (id.equals("CT_GraphicalObjectFrameNonVisual"))
      return graphicalObjectFrameNonVisual;
    else if (id.equals("CT_GraphicalObjectFrame"))
      return graphicalObjectFrame;
    else if (id.equals("CT_GroupShapeNonVisual"))
      return groupShapeNonVisual;
    else if (id.equals("CT_GroupShape"))
      return groupShape;
    else if (id.equals("CT_Rel"))
      return rel;
    else if (id.equals("CT_BackgroundProperties"))
      return backgroundProperties;
    else if (id.equals("CT_Background"))
      return background;
    else if (id.equals("CT_CommonSlideData"))
      return commonSlideData;
    else if (id.equals("CT_Slide"))
      return slide;
    else if (id.equals("CT_SlideLayout"))
      return slideLayout;
    else if (id.equals("CT_SlideMasterTextStyles"))
      return slideMasterTextStyles;
    else if (id.equals("CT_SlideLayoutIdListEntry"))
      return slideLayoutIdListEntry;
    else if (id.equals("CT_SlideLayoutIdList"))
      return slideLayoutIdList;
    else if (id.equals("CT_SlideMaster"))
      return slideMaster;
    else if (id.equals("CT_HandoutMaster"))
      return handoutMaster;
    else if (id.equals("CT_NotesMaster"))
      return notesMaster;
    else if (id.equals("CT_NotesSlide"))
      return notesSlide;
    else if (id.equals("CT_SlideSyncProperties"))
      return slideSyncProperties;
    else if (id.equals("CT_StringTag"))
      return stringTag;
    else if (id.equals("CT_TagList"))
      return tagList;
    else if (id.equals("CT_NormalViewPortion"))
      return normalViewPortion;
    else if (id.equals("CT_NormalViewProperties"))
      return normalViewProperties;
    else if (id.equals("CT_CommonViewProperties"))
      return commonViewProperties;
    else if (id.equals("CT_NotesTextViewProperties"))
      return notesTextViewProperties;
    else if (id.equals("CT_OutlineViewSlideEntry"))
      return outlineViewSlideEntry;
    else if (id.equals("CT_OutlineViewSlideList"))
      return outlineViewSlideList;
    else if (id.equals("CT_OutlineViewProperties"))
      return outlineViewProperties;
    else if (id.equals("CT_SlideSorterViewProperties"))
      return slideSorterViewProperties;
    else if (id.equals("CT_Guide"))
      return guide;
    else if (id.equals("CT_GuideList"))
      return guideList;
    else if (id.equals("CT_CommonSlideViewProperties"))
      return commonSlideViewProperties;
    else if (id.equals("CT_SlideViewProperties"))
      return slideViewProperties;
    else if (id.equals("CT_NotesViewProperties"))
      return notesViewProperties;
    else if (id.equals("CT_ViewProperties"))
      return viewProperties;
    else if (id.equals("ST_TransitionSideDirectionType"))
      return stTransitionSideDirectionType;
    else if (id.equals("ST_TransitionCornerDirectionType"))
      return stTransitionCornerDirectionType;
    else if (id.equals("ST_TransitionInOutDirectionType"))
      return stTransitionInOutDirectionType;
    else if (id.equals("ST_TransitionEightDirectionType"))
      return stTransitionEightDirectionType;
    else if (id.equals("ST_TransitionSpeed"))
      return stTransitionSpeed;
    else if (id.equals("ST_TLTimeIndefinite"))
      return stTLTimeIndefinite;
    else if (id.equals("ST_TLTime"))
      return stTLTime;
    else if (id.equals("ST_TLTimeNodeID"))
      return stTLTimeNodeId;
    else if (id.equals("ST_IterateType"))
      return stIterateType;
    else if (id.equals("ST_TLChartSubelementType"))
      return stTLChartSubelementType;
    else if (id.equals("ST_TLTriggerRuntimeNode"))
      return stTLTriggerRuntimeNode;
    else if (id.equals("ST_TLTriggerEvent"))
      return stTLTriggerEvent;
    else if (id.equals("ST_TLTimeNodePresetClassType"))
      return stTLTimeNodePresetClassType;
    else if (id.equals("ST_TLTimeNodeRestartType"))
      return stTLTimeNodeRestartType;
    else if (id.equals("ST_TLTimeNodeFillType"))
      return stTLTimeNodeFillType;
    else if (id.equals("ST_TLTimeNodeSyncType"))
      return stTLTimeNodeSyncType;
    else if (id.equals("ST_TLTimeNodeMasterRelation"))
      return stTLTimeNodeMasterRelation;
    else if (id.equals("ST_TLTimeNodeType"))
      return stTLTimeNodeType;
    else if (id.equals("ST_TLNextActionType"))
      return stTLNextActionType;
    else if (id.equals("ST_TLPreviousActionType"))
      return stTLPreviousActionType;
    else if (id.equals("ST_TLBehaviorAdditiveType"))
      return stTLBehaviorAdditiveType;
    else if (id.equals("ST_TLBehaviorAccumulateType"))
      return stTLBehaviorAccumulateType;
    else if (id.equals("ST_TLBehaviorTransformType"))
      return stTLBehaviorTransformType;
    else if (id.equals("ST_TLBehaviorOverrideType"))
      return stTLBehaviorOverrideType;
    else if (id.equals("ST_TLTimeAnimateValueTime"))
      return stTLTimeAnimateValueTime;
    else if (id.equals("ST_TLAnimateBehaviorCalcMode"))
      return stTLAnimateBehaviorCalcMode;
    else if (id.equals("ST_TLAnimateBehaviorValueType"))
      return stTLAnimateBehaviorValueType;
    else if (id.equals("ST_TLAnimateColorSpace"))
      return stTLAnimateColorSpace;
    else if (id.equals("ST_TLAnimateColorDirection"))
      return stTLAnimateColorDirection;
    else if (id.equals("ST_TLAnimateEffectTransition"))
      return stTLAnimateEffectTransition;
    else if (id.equals("ST_TLAnimateMotionBehaviorOrigin"))
      return stTLAnimateMotionBehaviorOrigin;
    else if (id.equals("ST_TLAnimateMotionPathEditMode"))
      return stTLAnimateMotionPathEditMode;
    else if (id.equals("ST_TLCommandType"))
      return stTLCommandType;
    else if (id.equals("ST_TLParaBuildType"))
      return stTLParaBuildType;
    else if (id.equals("ST_TLDiagramBuildType"))
      return stTLDiagramBuildType;
    else if (id.equals("ST_TLOleChartBuildType"))
      return stTLOleChartBuildType;
    else if (id.equals("ST_Name"))
      return stName;
    else if (id.equals("ST_Direction"))
      return stDirection;
    else if (id.equals("ST_Index"))
      return stIndex;
    else if (id.equals("ST_OleObjectFollowColorScheme"))
      return stOleObjectFollowColorScheme;
    else if (id.equals("ST_SlideId"))
      return stSlideId;
    else if (id.equals("ST_SlideMasterId"))
      return stSlideMasterId;
    else if (id.equals("ST_PhotoAlbumLayout"))
      return stPhotoAlbumLayout;
    else if (id.equals("ST_PhotoAlbumFrameShape"))
      return stPhotoAlbumFrameShape;
    else if (id.equals("ST_SlideSizeCoordinate"))
      return stSlideSizeCoordinate;
    else if (id.equals("ST_SlideSizeType"))
      return stSlideSizeType;
    else if (id.equals("ST_BookmarkIdSeed"))
      return stBookmarkIdSeed;
    else if (id.equals("ST_WebColorType"))
      return stWebColorType;
    else if (id.equals("ST_WebScreenSize"))
      return stWebScreenSize;
    else if (id.equals("ST_WebEncoding"))
      return stWebEncoding;
    else if (id.equals("ST_PrintWhat"))
      return stPrintWhat;
    else if (id.equals("ST_PrintColorMode"))
      return stPrintColorMode;
    else if (id.equals("ST_PlaceholderType"))
      return stPlaceholderType;
    else if (id.equals("ST_PlaceholderSize"))
      return stPlaceholderSize;
    else if (id.equals("ST_SlideLayoutType"))
      return stSlideLayoutType;
    else if (id.equals("ST_SlideLayoutId"))
      return stSlideLayoutId;
    else if (id.equals("ST_SplitterBarState"))
      return stSplitterBarState;
    else if (id.equals("ST_ViewType"))
      return stViewType;
    else
      throw new TransformException("The type " + id + " cannot be found");
  }

  /**
   * Maps an element name to its precomputed kind: the namespace base plus the name's keyword id.
   * For example, snd gives 2015 in the presentation namespace, audioCd gives 8476 in the drawing
   * namespace, nvContentPartPr gives 12508 and AlternateContent gives 16619. The chain is tested
   * top to bottom and the first match wins, so the position of a name in the chain decides which
   * value is returned.
   */
  @Override
  public int getNameId(String id) throws TransformException {
        // snd is keyword 15, so 2000 + 15 = 2015. Every presentation-namespace result in this
        // chain follows the same sum: tn is 90 and returns 2090, and sldIdLst is 379 and returns
        // 2379.
        if (id.equals("snd"))
            return 2015;
        else if (id.equals("stSnd"))
            return 2017;
        else if (id.equals("endSnd"))
            return 2018;
        else if (id.equals("blinds"))
            return 2022;
        else if (id.equals("checker"))
            return 2023;
        else if (id.equals("circle"))
            return 2024;
        else if (id.equals("dissolve"))
            return 2025;
        else if (id.equals("comb"))
            return 2026;
        else if (id.equals("cover"))
            return 2027;
        else if (id.equals("cut"))
            return 2028;
        else if (id.equals("diamond"))
            return 2029;
        else if (id.equals("fade"))
            return 2030;
        else if (id.equals("newsflash"))
            return 2031;
        else if (id.equals("plus"))
            return 2032;
        else if (id.equals("pull"))
            return 2033;
        else if (id.equals("push"))
            return 2034;
        else if (id.equals("random"))
            return 2035;
        else if (id.equals("randomBar"))
            return 2036;
        else if (id.equals("split"))
            return 2037;
        else if (id.equals("strips"))
            return 2038;
        else if (id.equals("wedge"))
            return 2039;
        else if (id.equals("wheel"))
            return 2040;
        else if (id.equals("wipe"))
            return 2041;
        else if (id.equals("zoom"))
            return 2042;
        else if (id.equals("sndAc"))
            return 2043;
        else if (id.equals("extLst"))
            return 2044;
        else if (id.equals("tmAbs"))
            return 2053;
        else if (id.equals("tmPct"))
            return 2054;
        else if (id.equals("charRg"))
            return 2058;
        else if (id.equals("pRg"))
            return 2059;
        else if (id.equals("bg"))
            return 2066;
        else if (id.equals("subSp"))
            return 2067;
        else if (id.equals("oleChartEl"))
            return 2068;
        else if (id.equals("txEl"))
            return 2069;
        else if (id.equals("graphicEl"))
            return 2070;
        else if (id.equals("sldTgt"))
            return 2071;
        else if (id.equals("sndTgt"))
            return 2072;
        else if (id.equals("spTgt"))
            return 2073;
        else if (id.equals("inkTgt"))
            return 2074;
        else if (id.equals("tgtEl"))
            return 2089;
        else if (id.equals("tn"))
            return 2090;
        else if (id.equals("rtn"))
            return 2091;
        else if (id.equals("cond"))
            return 2094;
        else if (id.equals("par"))
            return 2095;
        else if (id.equals("seq"))
            return 2096;
        else if (id.equals("excl"))
            return 2097;
        else if (id.equals("anim"))
            return 2098;
        else if (id.equals("animClr"))
            return 2099;
        else if (id.equals("animEffect"))
            return 2100;
        else if (id.equals("animMotion"))
            return 2101;
        else if (id.equals("animRot"))
            return 2102;
        else if (id.equals("animScale"))
            return 2103;
        else if (id.equals("cmd"))
            return 2104;
        else if (id.equals("set"))
            return 2105;
        else if (id.equals("audio"))
            return 2106;
        else if (id.equals("video"))
            return 2107;
        else if (id.equals("stCondLst"))
            return 2135;
        else if (id.equals("endCondLst"))
            return 2136;
        else if (id.equals("endSync"))
            return 2137;
        else if (id.equals("iterate"))
            return 2138;
        else if (id.equals("childTnLst"))
            return 2139;
        else if (id.equals("subTnLst"))
            return 2140;
        else if (id.equals("cTn"))
            return 2162;
        else if (id.equals("prevCondLst"))
            return 2166;
        else if (id.equals("nextCondLst"))
            return 2167;
        else if (id.equals("attrName"))
            return 2171;
        else if (id.equals("attrNameLst"))
            return 2180;
        else if (id.equals("boolVal"))
            return 2189;
        else if (id.equals("intVal"))
            return 2190;
        else if (id.equals("fltVal"))
            return 2191;
        else if (id.equals("strVal"))
            return 2192;
        else if (id.equals("clrVal"))
            return 2193;
        else if (id.equals("val"))
            return 2049;
        else if (id.equals("tav"))
            return 2196;
        else if (id.equals("cBhvr"))
            return 2202;
        else if (id.equals("tavLst"))
            return 2203;
        else if (id.equals("rgb"))
            return 2210;
        else if (id.equals("hsl"))
            return 2211;
        else if (id.equals("by"))
            return 2186;
        else if (id.equals("from"))
            return 2184;
        else if (id.equals("to"))
            return 2185;
        else if (id.equals("progress"))
            return 2215;
        else if (id.equals("rCtr"))
            return 2224;
        else if (id.equals("cMediaNode"))
            return 2235;
        else if (id.equals("tnLst"))
            return 2239;
        else if (id.equals("tmpl"))
            return 2240;
        else if (id.equals("tmplLst"))
            return 2245;
        else if (id.equals("bldAsOne"))
            return 2266;
        else if (id.equals("bldSub"))
            return 2267;
        else if (id.equals("bldP"))
            return 2268;
        else if (id.equals("bldDgm"))
            return 2269;
        else if (id.equals("bldOleChart"))
            return 2270;
        else if (id.equals("bldGraphic"))
            return 2271;
        else if (id.equals("bldLst"))
            return 2272;
        else if (id.equals("sld"))
            return 2276;
        else if (id.equals("sldAll"))
            return 2277;
        else if (id.equals("sldRg"))
            return 2278;
        else if (id.equals("custShow"))
            return 2279;
        else if (id.equals("custData"))
            return 2280;
        else if (id.equals("tags"))
            return 2281;
        else if (id.equals("ext"))
            return 2283;
        else if (id.equals("cmAuthor"))
            return 2289;
        else if (id.equals("cmAuthorLst"))
            return 2290;
        else if (id.equals("pos"))
            return 2291;
        else if (id.equals("text"))
            return 2292;
        else if (id.equals("cm"))
            return 2296;
        else if (id.equals("cmLst"))
            return 2297;
        else if (id.equals("embed"))
            return 2305;
        else if (id.equals("link"))
            return 2306;
        else if (id.equals("pic"))
            return 2307;
        else if (id.equals("oleObj"))
            return 2309;
        else if (id.equals("control"))
            return 2310;
        else if (id.equals("sldId"))
            return 2311;
        else if (id.equals("sldMasterId"))
            return 2312;
        else if (id.equals("notesMasterId"))
            return 2313;
        else if (id.equals("handoutMasterId"))
            return 2314;
        else if (id.equals("font"))
            return 2315;
        else if (id.equals("regular"))
            return 2316;
        else if (id.equals("bold"))
            return 2317;
        else if (id.equals("italic"))
            return 2318;
        else if (id.equals("boldItalic"))
            return 2319;
        else if (id.equals("embeddedFont"))
            return 2320;
        else if (id.equals("sldLst"))
            return 2321;
        else if (id.equals("sldMasterIdLst"))
            return 2376;
        else if (id.equals("notesMasterIdLst"))
            return 2377;
        else if (id.equals("handoutMasterIdLst"))
            return 2378;
        else if (id.equals("sldIdLst"))
            return 2379;
        else if (id.equals("sldSz"))
            return 2380;
        else if (id.equals("notesSz"))
            return 2381;
        else if (id.equals("smartTags"))
            return 2382;
        else if (id.equals("embeddedFontLst"))
            return 2383;
        else if (id.equals("custShowLst"))
            return 2384;
        else if (id.equals("photoAlbum"))
            return 2385;
        else if (id.equals("custDataLst"))
            return 2386;
        else if (id.equals("kinsoku"))
            return 2387;
        else if (id.equals("defaultTextStyle"))
            return 2388;
        else if (id.equals("modifyVerifier"))
            return 2389;
        else if (id.equals("presentation"))
            return 2402;
        else if (id.equals("present"))
            return 2446;
        else if (id.equals("browse"))
            return 2447;
        else if (id.equals("kiosk"))
            return 2448;
        else if (id.equals("penClr"))
            return 2449;
        else if (id.equals("htmlPubPr"))
            return 2452;
        else if (id.equals("webPr"))
            return 2453;
        else if (id.equals("prnPr"))
            return 2454;
        else if (id.equals("showPr"))
            return 2455;
        else if (id.equals("clrMru"))
            return 2456;
        else if (id.equals("presentationPr"))
            return 2457;
        else if (id.equals("ph"))
            return 2475;
        else if (id.equals("audioCd"))
            return 8476;
        else if (id.equals("wavAudioFile"))
            return 8477;
        else if (id.equals("audioFile"))
            return 8478;
        else if (id.equals("videoFile"))
            return 8479;
        else if (id.equals("quickTimeFile"))
            return 8480;
        else if (id.equals("cNvPr"))
            return 2483;
        else if (id.equals("cNvSpPr"))
            return 2484;
        else if (id.equals("nvPr"))
            return 2485;
        else if (id.equals("nvSpPr"))
            return 2486;
        else if (id.equals("spPr"))
            return 2487;
        else if (id.equals("style"))
            return 2488;
        else if (id.equals("txBody"))
            return 2489;
        else if (id.equals("cNvCxnSpPr"))
            return 2491;
        else if (id.equals("nvCxnSpPr"))
            return 2492;
        else if (id.equals("cNvPicPr"))
            return 2493;
        else if (id.equals("nvPicPr"))
            return 2494;
        else if (id.equals("blipFill"))
            return 2495;
        else if (id.equals("cNvGraphicFramePr"))
            return 2496;
        else if (id.equals("nvGraphicFramePr"))
            return 2497;
        else if (id.equals("xfrm"))
            return 2498;
        else if (id.equals("graphic"))
            return 8499;
        else if (id.equals("cNvGrpSpPr"))
            return 2500;
        else if (id.equals("nvGrpSpPr"))
            return 2501;
        else if (id.equals("grpSpPr"))
            return 2502;
        else if (id.equals("sp"))
            return 2503;
        else if (id.equals("grpSp"))
            return 2504;
        else if (id.equals("graphicFrame"))
            return 2505;
        else if (id.equals("cxnSp"))
            return 2506;
        else if (id.equals("contentPart"))
            return 2507;
        else if (id.equals("nvContentPartPr"))
            return 12508;
        else if (id.equals("xfrm"))
            return 12498;
        else if (id.equals("clrMap"))
            return 2510;
        else if (id.equals("clrMapOvr"))
            return 2511;
        else if (id.equals("noFill"))
            return 8514;
        else if (id.equals("solidFill"))
            return 8515;
        else if (id.equals("gradFill"))
            return 8516;
        else if (id.equals("blipFill"))
            return 8495;
        else if (id.equals("pattFill"))
            return 8517;
        else if (id.equals("grpFill"))
            return 8518;
        else if (id.equals("effectLst"))
            return 8519;
        else if (id.equals("effectDag"))
            return 8520;
        else if (id.equals("bgPr"))
            return 2522;
        else if (id.equals("bgRef"))
            return 2523;
        else if (id.equals("spTree"))
            return 2524;
        else if (id.equals("controls"))
            return 2525;
        else if (id.equals("cSld"))
            return 2526;
        else if (id.equals("transition"))
            return 2120;
        else if (id.equals("timing"))
            return 2527;
        else if (id.equals("hf"))
            return 2559;
        else if (id.equals("sldLayout"))
            return 2562;
        else if (id.equals("titleStyle"))
            return 2563;
        else if (id.equals("bodyStyle"))
            return 2564;
        else if (id.equals("otherStyle"))
            return 2565;
        else if (id.equals("sldLayoutId"))
            return 2566;
        else if (id.equals("sldLayoutIdLst"))
            return 2567;
        else if (id.equals("txStyles"))
            return 2568;
        else if (id.equals("sldMaster"))
            return 2569;
        else if (id.equals("handoutMaster"))
            return 2570;
        else if (id.equals("notesStyle"))
            return 2571;
        else if (id.equals("notesMaster"))
            return 2572;
        else if (id.equals("notes"))
            return 2437;
        else if (id.equals("sldSyncPr"))
            return 2576;
        else if (id.equals("tag"))
            return 2577;
        else if (id.equals("tagLst"))
            return 2578;
        else if (id.equals("restoredLeft"))
            return 2591;
        else if (id.equals("restoredTop"))
            return 2592;
        else if (id.equals("scale"))
            return 2598;
        else if (id.equals("origin"))
            return 2225;
        else if (id.equals("cViewPr"))
            return 2600;
        else if (id.equals("guide"))
            return 2603;
        else if (id.equals("guideLst"))
            return 2604;
        else if (id.equals("cSldViewPr"))
            return 2608;
        else if (id.equals("normalViewPr"))
            return 2609;
        else if (id.equals("slideViewPr"))
            return 2610;
        else if (id.equals("outlineViewPr"))
            return 2611;
        else if (id.equals("notesTextViewPr"))
            return 2612;
        else if (id.equals("sorterViewPr"))
            return 2613;
        else if (id.equals("notesViewPr"))
            return 2614;
        else if (id.equals("gridSpacing"))
            return 2615;
        else if (id.equals("viewPr"))
            return 2618;
        else if (id.equals("AlternateContent"))
            return 16619;
        else if (id.equals("Choice"))
            return 16620;
        else if (id.equals("Fallback"))
            return 16621;

       
        // Reached for any name the chain does not list. That includes valid keywords that appear
        // only as attribute or enumeration values, such as fast (21) or l (1), even though
        // keywordId resolves them.
        throw new TransformException("The element " + id + " cannot be found");
  }

  
  /**
   * Resolves the type to use for a top-level element name. Fourteen names return shared handlers,
   * for example sld gives slide, notes gives notesSlide and presentationPr gives
   * presentationProperties.
   */
  @Override
  public CursorState getTypeViaElement(TransformLookup types, String id) throws TransformException {
    // Unlike getType, an unmatched name does not throw. It gets a new ElementContentType for the
    // presentation namespace, so each call for an unlisted name returns a distinct object.
    if (id.equals("cmAuthorLst"))
      return commentAuthorList;
    else if (id.equals("cmLst"))
      return commentList;
    else if (id.equals("oleObj"))
      return oleObject;
    else if (id.equals("presentation"))
      return presentation;
    else if (id.equals("presentationPr"))
      return presentationProperties;
    else if (id.equals("sld"))
      return slide;
    else if (id.equals("sldLayout"))
      return slideLayout;
    else if (id.equals("sldMaster"))
      return slideMaster;
    else if (id.equals("handoutMaster"))
      return handoutMaster;
    else if (id.equals("notesMaster"))
      return notesMaster;
    else if (id.equals("notes"))
      return notesSlide;
    else if (id.equals("sldSyncPr"))
      return slideSyncProperties;
    else if (id.equals("tagLst"))
      return tagList;
    else if (id.equals("viewPr"))
      return viewProperties;
    else
      return new ElementContentType(XmlNamespace.openxml_presentation);
  }

  /**
   * Always reports the presentation namespace. That is the namespace getKind maps to the 2000
   * range, for example 2000 + 503 = 2503 for sp.
   */
  @Override
  public XmlNamespace getNamespace() {
    // Returns the shared enum constant rather than a new object, so callers can compare it with
    // ==, as getKind does with its namespace argument.
    return XmlNamespace.openxml_presentation;
  }

}
