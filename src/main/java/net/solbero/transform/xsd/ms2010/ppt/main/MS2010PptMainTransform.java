/*
 * Maps the element and attribute names of the ms_2010_ppt_main XML namespace to numeric kinds, and
 * to the cursor states an XmlCursor uses while walking a document read from a RandomAccessReader.
 * Names become ids through the static keywordIds table. getKind and getNameId then add a base that
 * depends on the namespace, so one local name gets a different kind in each namespace. getType and
 * getTypeViaElement pick the CursorState for a schema type name or an element name: either a
 * handler field built with this instance, or a type that a TransformLookup resolves in another
 * namespace. setSource has to run before getSink or toSax, because both build a cursor over the
 * reader that setSource stored.
 */
package net.solbero.transform.xsd.ms2010.ppt.main;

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
 * Holds one source reader and one set of handler states per instance. The handler fields are
 * shared by every cursor built from this instance, while getSink and getType(null) create a new
 * MainChildHandler on each call.
 */
public final class MS2010PptMainTransform
  extends XMLTransform
  implements CursorProducingTransform, StreamConsumingTransform
{
  /**
   * Publicly writable. It is null while the field initializers below run and is set only by the
   * constructor body.
   */
  public ParentedTransform parentTransform = null;
  /**
   * Stays null until setSource is called. getSink passes it to the new cursor as it is, null
   * included.
   */
  private RandomAccessReader source;
  char[] charBuffer = new char[1024];
  
  @Override
  public void setSource(RandomAccessReader source)
    throws IOException
  {
    // Replaces any earlier reader. Only cursors that getSink creates after this call receive the
    // new one, because getSink reads the field when it builds each cursor.
    this.source = source;
  }
  
  @Override
  public RandomAccessReader getParentStream()
  {
    // Returns the very object given to setSource, or null if setSource has not been called yet.
    return source;
  }
  
  /**
   * The field initializers run before this assignment, including every handler constructed with
   * this. While those handlers are being built, getParentTransform therefore still returns null.
   */
  public MS2010PptMainTransform(ParentedTransform parentTransform)
  {
    this.parentTransform = parentTransform;
  }
  
  @Override
  public ParentedTransform getParentTransform()
  {
    return parentTransform;
  }
  
  /**
   * Cuts the characters from startPos up to startPos+length out of textBuffer and looks them up in
   * keywordIds. A range outside the buffer makes substring throw StringIndexOutOfBoundsException.
   * A name missing from the table gives 0, so 0 means unknown. Example: "xyzprism" with startPos 3
   * and length 5 yields "prism", which gives id 16.
   */
  public int lookupKeywordId(StringBuffer textBuffer, int startPos, int length)
    throws TransformException
  {
    String keyword = textBuffer.substring(startPos, startPos + length);
    
    Integer result = keywordIds.get(keyword);
    if (result == null) {
      return 0;
    }
    return result.intValue();
  }
  
  // The kind is the keyword id offset by a per-namespace base; unhandled namespaces yield 0.
  @Override
  public int getKind(XmlNamespace namespace, StringBuffer textBuffer, int startPos, int length)
    throws TransformException
  {
    // An unknown name yields offset 0. In a handled namespace the result is then the bare base,
    // for example 2000, not 0.
    int offset = lookupKeywordId(textBuffer, startPos, length);
    // Namespaces are compared by reference against the XmlNamespace constants. With no namespace
    // the bare id is the kind, which stays below 93 for every entry in keywordIds.
    if (namespace == XmlNamespace.unknownNamespace) {
      return offset;
    }
    if (namespace == XmlNamespace.ms_2010_ppt_main) {
      // Example: "prism" has id 16, so the kind is 2016, the same number getNameId returns for
      // prism.
      return offset + 2000;
    }
    if (namespace == XmlNamespace.openxml_office_relref) {
      // No name in getNameId uses this base of 4000. Kinds in this range come only from getKind.
      return offset + 4000;
    }
    if (namespace == XmlNamespace.openxml_markup_compatibility) {
      // Example: "Choice" has id 91, so in the markup-compatibility namespace it gives 8091,
      // matching getNameId.
      return offset + 8000;
    }
    return 0;
  }
  
  /**
   * Index i holds the name that keywordIds maps to i, for i from 1 through 92. Index 0 holds the
   * text for kind 0, and the trailing entry at index 93 has no id. Adding a keyword means giving
   * it the same position here, the same number in the static block, and a matching number in
   * getNameId.
   */
  public static final String[] keywords = { "Not an element!", "diamond", "hexagon", "center", "strip", "rectangle", "l", "r", "dir", "vortex", "switch", "flip", "ripple", "honeycomb", "isContent", "isInverted", "prism", "doors", "window", "ferris", "gallery", "conveyor", "pan", "pattern", "glitter", "hasBounce", "warp", "flythrough", "flash", "shred", "thruBlk", "reveal", "spid", "bmkName", "wheelReverse", "dur", "bmkTgt", "presetBounceEnd", "bounceEnd", "cNvPr", "cNvContentPartPr", "nvPr", "nvContentPartPr", "bwMode", "xfrm", "extLst", "st", "end", "in", "out", "name", "time", "bmk", "trim", "fade", "bmkLst", "embed", "link", "media", "id", "sldId", "sldIdLst", "section", "sectionLst", "showStatus", "browseMode", "laserClr", "val", "defaultImageDpi", "discardImageEditData", "showMediaCtrls", "t", "x", "y", "tracePt", "tracePtLst", "laserTraceLst", "creationId", "modId", "type", "objId", "seek", "triggerEvt", "playEvt", "stopEvt", "pauseEvt", "resumeEvt", "seekEvt", "nullEvt", "showEvtLst", "AlternateContent", "Choice", "Fallback", "" };
  /**
   * The static block further down fills this map once, after this initializer has run, because
   * static initializers execute in text order. The map is static, so all instances share it.
   */
  static HashMap<String, Integer> keywordIds = new HashMap();
  /**
   * Each instance builds its own handler states with this as their owner. getType and
   * getTypeViaElement return these same objects, so one state object serves every element of the
   * matching type.
   */
  public final CursorState leftRightDirectionTransition = new DirElement(this);
  public final CursorState rippleTransition = new DirectionAttributeHandler(this);
  public final CursorState prismTransition = new TransitionHandler2(this);
  public final CursorState glitterTransition = new DirectionPatternHandler(this);
  public final CursorState flyThroughTransition = new TransitionHandler(this);
  public final CursorState shredTransition = new TransitionElement(this);
  public final CursorState revealTransition = new DirThruBlkElement(this);
  public final CursorState mediaBookmarkTarget = new ShapeIdBookmarkHandler(this);
  public final CursorState contentPartNonVisual = new NonVisualPropsHandler(this);
  public final CursorState mediaTrim = new StartEndAttrHandler(this);
  public final CursorState mediaFade = new InOutWriter(this);
  public final CursorState mediaBookmark = new NameTimeElement(this);
  public final CursorState mediaBookmarkList = new ChildListElement(this);
  public final CursorState media = new EmbedLinkHandler(this);
  public final CursorState sectionSlideIdListEntry = new IdElement(this);
  public final CursorState sectionSlideIdList = new ChildListHandler(this);
  public final CursorState section = new NameIdAttributeHandler(this);
  public final CursorState sectionList = new ContainerElement(this);
  public final CursorState browseMode = new ShowStatusHandler(this);
  public final CursorState defaultImageDpi = new LongValueElement(this);
  public final CursorState discardImageEditData = new FlagValueHandler(this);
  public final CursorState showMediaControls = new FlagElementHandler(this);
  public final CursorState laserTracePoint = new PositionHandler(this);
  public final CursorState laserTrace = new ChildSequenceHandler(this);
  public final CursorState laserTraceList = new ChildContentHandler(this);
  public final CursorState randomId = new ValueWriter(this);
  public final CursorState triggerEventRecord = new TimeTriggerElement(this);
  public final CursorState nullEventRecord = new TimeElement(this);
  public final CursorState mediaPlaybackEventRecord = new TimeObjIdWriter(this);
  public final CursorState mediaSeekEventRecord = new TimeSeekWriter(this);
  public final CursorState showEventRecordList = new SequenceHandler(this);
  /**
   * These six fields keep their concrete types and back the ST_ simple type names that getType
   * resolves.
   */
  public final TextElementHandler universalTimeOffsetType = new TextElementHandler(this);
  public final EnumerationHandler transitionPatternType = new EnumerationHandler(this);
  public final EnumContentElementCopy transitionCenterDirectionType = new EnumContentElementCopy(this);
  public final EnumSimpleContent transitionShredPatternType = new EnumSimpleContent(this);
  public final SimpleContentHandler transitionCornerAndCenterDirectionType = new SimpleContentHandler(this);
  public final EnumContentElement transitionLeftRightDirectionType = new EnumContentElement(this);
  CursorState reservedTypeF = null;
  CursorState reservedTypeG = null;
  CursorState reservedTypeH = null;
  CursorState reservedTypeI = null;
  CursorState reservedTypeJ = null;
  CursorState reservedTypeK = null;
  CursorState reservedTypeL = null;
  CursorState reservedTypeM = null;
  CursorState reservedTypeN = null;
  CursorState reservedTypeO = null;
  CursorState reservedTypeP = null;
  CursorState reservedTypeQ = null;
  CursorState reservedTypeR = null;
  CursorState reservedTypeS = null;
  CursorState reservedTypeT = null;
  CursorState reservedTypeU = null;
  CursorState reservedTypeV = null;
  CursorState reservedTypeW = null;
  int pendingKind = -1;
  int pendingNameId = -1;
  int pendingTypeId = -1;
  
  @Override
  public DataSink getSink()
    throws IOException
  {
    // Each call builds a new cursor over the stored reader, passing 0L and 0 as its numeric
    // arguments and a fresh MainChildHandler as its starting state. Two cursors therefore never
    // share that starting state.
    return new XmlCursor(
      this, 
      this.source, 
      0L, 
      new MainChildHandler(this), 0);
  }
  
  @Override
  public void toSax(ContentHandler handler)
    throws IOException, SAXException
  {
    // The output handler is bound to this transform and then pointed at the caller's
    // ContentHandler, so both links are in place before any walk begins.
    SAXOutputHandler saxHandler = new SAXOutputHandler(this);
    saxHandler.setSink(handler);
    
    // The cast holds because getSink always returns an XmlCursor. Every toSax call starts from a
    // new cursor of its own.
    XmlCursor cursor = (XmlCursor)getSink();
    // The handler is installed before touchSubtree is called, so it is in place for the whole
    // walk.
    cursor.setEventHandler(saxHandler);
    // Drives the walk over the source. Any IOException or SAXException raised here reaches the
    // caller unchanged.
    cursor.touchSubtree(true);
  }
  
  @Override
  public CursorState getType(String name)
    throws TransformException
  {
    // A null name gets a new MainChildHandler each time, unlike every named type below, which
    // returns a shared field.
    if (name == null) {
      return new MainChildHandler(this);
    }
    // Names are matched exactly and case-sensitively: CT_ names for complex types first, then ST_
    // names for simple types.
    if (name.equals("CT_LeftRightDirectionTransition")) {
      return this.leftRightDirectionTransition;
    }
    if (name.equals("CT_RippleTransition")) {
      return this.rippleTransition;
    }
    if (name.equals("CT_PrismTransition")) {
      return this.prismTransition;
    }
    if (name.equals("CT_GlitterTransition")) {
      return this.glitterTransition;
    }
    if (name.equals("CT_FlyThroughTransition")) {
      return this.flyThroughTransition;
    }
    if (name.equals("CT_ShredTransition")) {
      return this.shredTransition;
    }
    if (name.equals("CT_RevealTransition")) {
      return this.revealTransition;
    }
    if (name.equals("CT_MediaBookmarkTarget")) {
      return this.mediaBookmarkTarget;
    }
    if (name.equals("CT_ContentPartNonVisual")) {
      return this.contentPartNonVisual;
    }
    if (name.equals("CT_MediaTrim")) {
      return this.mediaTrim;
    }
    if (name.equals("CT_MediaFade")) {
      return this.mediaFade;
    }
    if (name.equals("CT_MediaBookmark")) {
      return this.mediaBookmark;
    }
    if (name.equals("CT_MediaBookmarkList")) {
      return this.mediaBookmarkList;
    }
    if (name.equals("CT_Media")) {
      return this.media;
    }
    if (name.equals("CT_SectionSlideIdListEntry")) {
      return this.sectionSlideIdListEntry;
    }
    if (name.equals("CT_SectionSlideIdList")) {
      return this.sectionSlideIdList;
    }
    if (name.equals("CT_Section")) {
      return this.section;
    }
    if (name.equals("CT_SectionList")) {
      return this.sectionList;
    }
    if (name.equals("CT_BrowseMode")) {
      return this.browseMode;
    }
    if (name.equals("CT_DefaultImageDpi")) {
      return this.defaultImageDpi;
    }
    if (name.equals("CT_DiscardImageEditData")) {
      return this.discardImageEditData;
    }
    if (name.equals("CT_ShowMediaControls")) {
      return this.showMediaControls;
    }
    if (name.equals("CT_LaserTracePoint")) {
      return this.laserTracePoint;
    }
    if (name.equals("CT_LaserTrace")) {
      return this.laserTrace;
    }
    if (name.equals("CT_LaserTraceList")) {
      return this.laserTraceList;
    }
    if (name.equals("CT_RandomId")) {
      return this.randomId;
    }
    if (name.equals("CT_TriggerEventRecord")) {
      return this.triggerEventRecord;
    }
    if (name.equals("CT_NullEventRecord")) {
      return this.nullEventRecord;
    }
    if (name.equals("CT_MediaPlaybackEventRecord")) {
      return this.mediaPlaybackEventRecord;
    }
    if (name.equals("CT_MediaSeekEventRecord")) {
      return this.mediaSeekEventRecord;
    }
    if (name.equals("CT_ShowEventRecordList")) {
      return this.showEventRecordList;
    }
    // The simple-type names return the six typed fields declared after the CursorState fields.
    if (name.equals("ST_UniversalTimeOffset")) {
      return this.universalTimeOffsetType;
    }
    if (name.equals("ST_TransitionPattern")) {
      return this.transitionPatternType;
    }
    if (name.equals("ST_TransitionCenterDirectionType")) {
      return this.transitionCenterDirectionType;
    }
    if (name.equals("ST_TransitionShredPattern")) {
      return this.transitionShredPatternType;
    }
    if (name.equals("ST_TransitionCornerAndCenterDirectionType")) {
      return this.transitionCornerAndCenterDirectionType;
    }
    if (name.equals("ST_TransitionLeftRightDirectionType")) {
      return this.transitionLeftRightDirectionType;
    }
    // Any name not listed ends here, including one that differs only in letter case.
    throw new TransformException(
      "The type " + name + " cannot be found");
  }
  
  static
  {
    // Numbering starts at 1 because 0 is what lookupKeywordId returns for a miss. Each number must
    // equal the name's index in keywords.
    keywordIds.put("diamond", Integer.valueOf(1));
    keywordIds.put("hexagon", Integer.valueOf(2));
    keywordIds.put("center", Integer.valueOf(3));
    keywordIds.put("strip", Integer.valueOf(4));
    keywordIds.put("rectangle", Integer.valueOf(5));
    keywordIds.put("l", Integer.valueOf(6));
    keywordIds.put("r", Integer.valueOf(7));
    keywordIds.put("dir", Integer.valueOf(8));
    keywordIds.put("vortex", Integer.valueOf(9));
    keywordIds.put("switch", Integer.valueOf(10));
    keywordIds.put("flip", Integer.valueOf(11));
    keywordIds.put("ripple", Integer.valueOf(12));
    keywordIds.put("honeycomb", Integer.valueOf(13));
    keywordIds.put("isContent", Integer.valueOf(14));
    keywordIds.put("isInverted", Integer.valueOf(15));
    keywordIds.put("prism", Integer.valueOf(16));
    keywordIds.put("doors", Integer.valueOf(17));
    keywordIds.put("window", Integer.valueOf(18));
    keywordIds.put("ferris", Integer.valueOf(19));
    keywordIds.put("gallery", Integer.valueOf(20));
    keywordIds.put("conveyor", Integer.valueOf(21));
    keywordIds.put("pan", Integer.valueOf(22));
    keywordIds.put("pattern", Integer.valueOf(23));
    keywordIds.put("glitter", Integer.valueOf(24));
    keywordIds.put("hasBounce", Integer.valueOf(25));
    keywordIds.put("warp", Integer.valueOf(26));
    keywordIds.put("flythrough", Integer.valueOf(27));
    keywordIds.put("flash", Integer.valueOf(28));
    keywordIds.put("shred", Integer.valueOf(29));
    keywordIds.put("thruBlk", Integer.valueOf(30));
    keywordIds.put("reveal", Integer.valueOf(31));
    keywordIds.put("spid", Integer.valueOf(32));
    keywordIds.put("bmkName", Integer.valueOf(33));
    keywordIds.put("wheelReverse", Integer.valueOf(34));
    keywordIds.put("dur", Integer.valueOf(35));
    keywordIds.put("bmkTgt", Integer.valueOf(36));
    keywordIds.put("presetBounceEnd", Integer.valueOf(37));
    keywordIds.put("bounceEnd", Integer.valueOf(38));
    keywordIds.put("cNvPr", Integer.valueOf(39));
    keywordIds.put("cNvContentPartPr", Integer.valueOf(40));
    keywordIds.put("nvPr", Integer.valueOf(41));
    keywordIds.put("nvContentPartPr", Integer.valueOf(42));
    keywordIds.put("bwMode", Integer.valueOf(43));
    keywordIds.put("xfrm", Integer.valueOf(44));
    keywordIds.put("extLst", Integer.valueOf(45));
    keywordIds.put("st", Integer.valueOf(46));
    keywordIds.put("end", Integer.valueOf(47));
    keywordIds.put("in", Integer.valueOf(48));
    keywordIds.put("out", Integer.valueOf(49));
    keywordIds.put("name", Integer.valueOf(50));
    keywordIds.put("time", Integer.valueOf(51));
    keywordIds.put("bmk", Integer.valueOf(52));
    keywordIds.put("trim", Integer.valueOf(53));
    keywordIds.put("fade", Integer.valueOf(54));
    keywordIds.put("bmkLst", Integer.valueOf(55));
    keywordIds.put("embed", Integer.valueOf(56));
    keywordIds.put("link", Integer.valueOf(57));
    keywordIds.put("media", Integer.valueOf(58));
    keywordIds.put("id", Integer.valueOf(59));
    keywordIds.put("sldId", Integer.valueOf(60));
    keywordIds.put("sldIdLst", Integer.valueOf(61));
    keywordIds.put("section", Integer.valueOf(62));
    keywordIds.put("sectionLst", Integer.valueOf(63));
    keywordIds.put("showStatus", Integer.valueOf(64));
    keywordIds.put("browseMode", Integer.valueOf(65));
    keywordIds.put("laserClr", Integer.valueOf(66));
    keywordIds.put("val", Integer.valueOf(67));
    keywordIds.put("defaultImageDpi", Integer.valueOf(68));
    keywordIds.put("discardImageEditData", Integer.valueOf(69));
    keywordIds.put("showMediaCtrls", Integer.valueOf(70));
    keywordIds.put("t", Integer.valueOf(71));
    keywordIds.put("x", Integer.valueOf(72));
    keywordIds.put("y", Integer.valueOf(73));
    keywordIds.put("tracePt", Integer.valueOf(74));
    keywordIds.put("tracePtLst", Integer.valueOf(75));
    keywordIds.put("laserTraceLst", Integer.valueOf(76));
    keywordIds.put("creationId", Integer.valueOf(77));
    keywordIds.put("modId", Integer.valueOf(78));
    keywordIds.put("type", Integer.valueOf(79));
    keywordIds.put("objId", Integer.valueOf(80));
    keywordIds.put("seek", Integer.valueOf(81));
    keywordIds.put("triggerEvt", Integer.valueOf(82));
    keywordIds.put("playEvt", Integer.valueOf(83));
    keywordIds.put("stopEvt", Integer.valueOf(84));
    keywordIds.put("pauseEvt", Integer.valueOf(85));
    keywordIds.put("resumeEvt", Integer.valueOf(86));
    keywordIds.put("seekEvt", Integer.valueOf(87));
    keywordIds.put("nullEvt", Integer.valueOf(88));
    keywordIds.put("showEvtLst", Integer.valueOf(89));
    // These last three names pair with the markup-compatibility base of 8000 in getKind and
    // getNameId.
    keywordIds.put("AlternateContent", Integer.valueOf(90));
    keywordIds.put("Choice", Integer.valueOf(91));
    keywordIds.put("Fallback", Integer.valueOf(92));
  }
  
  /**
   * Returns the kind getKind would compute for an element name: 2000 plus the keyword id for names
   * of this namespace, and 8000 plus the id for AlternateContent, Choice and Fallback. Only the
   * names listed here succeed. Others in the keyword table, such as dir, spid or diamond, throw,
   * and a null name throws NullPointerException at the first equals call.
   */
  @Override
  public int getNameId(String name)
    throws TransformException
  {
    // Example: vortex has id 9 in keywordIds, so its kind is 2000 + 9 = 2009.
    if (name.equals("vortex")) {
      return 2009;
    }
    if (name.equals("switch")) {
      return 2010;
    }
    if (name.equals("flip")) {
      return 2011;
    }
    if (name.equals("ripple")) {
      return 2012;
    }
    if (name.equals("honeycomb")) {
      return 2013;
    }
    if (name.equals("prism")) {
      return 2016;
    }
    if (name.equals("doors")) {
      return 2017;
    }
    if (name.equals("window")) {
      return 2018;
    }
    if (name.equals("ferris")) {
      return 2019;
    }
    if (name.equals("gallery")) {
      return 2020;
    }
    if (name.equals("conveyor")) {
      return 2021;
    }
    if (name.equals("pan")) {
      return 2022;
    }
    if (name.equals("glitter")) {
      return 2024;
    }
    if (name.equals("warp")) {
      return 2026;
    }
    if (name.equals("flythrough")) {
      return 2027;
    }
    if (name.equals("flash")) {
      return 2028;
    }
    if (name.equals("shred")) {
      return 2029;
    }
    if (name.equals("reveal")) {
      return 2031;
    }
    if (name.equals("wheelReverse")) {
      return 2034;
    }
    if (name.equals("bmkTgt")) {
      return 2036;
    }
    if (name.equals("cNvPr")) {
      return 2039;
    }
    if (name.equals("cNvContentPartPr")) {
      return 2040;
    }
    if (name.equals("nvPr")) {
      return 2041;
    }
    if (name.equals("nvContentPartPr")) {
      return 2042;
    }
    if (name.equals("xfrm")) {
      return 2044;
    }
    if (name.equals("extLst")) {
      return 2045;
    }
    if (name.equals("bmk")) {
      return 2052;
    }
    if (name.equals("trim")) {
      return 2053;
    }
    if (name.equals("fade")) {
      return 2054;
    }
    if (name.equals("bmkLst")) {
      return 2055;
    }
    if (name.equals("media")) {
      return 2058;
    }
    // sldId has id 60, so its kind is 2060. These numbers have to change together with the static
    // block if ids shift.
    if (name.equals("sldId")) {
      return 2060;
    }
    if (name.equals("sldIdLst")) {
      return 2061;
    }
    if (name.equals("section")) {
      return 2062;
    }
    if (name.equals("sectionLst")) {
      return 2063;
    }
    if (name.equals("browseMode")) {
      return 2065;
    }
    if (name.equals("laserClr")) {
      return 2066;
    }
    if (name.equals("defaultImageDpi")) {
      return 2068;
    }
    if (name.equals("discardImageEditData")) {
      return 2069;
    }
    if (name.equals("showMediaCtrls")) {
      return 2070;
    }
    if (name.equals("tracePt")) {
      return 2074;
    }
    if (name.equals("tracePtLst")) {
      return 2075;
    }
    if (name.equals("laserTraceLst")) {
      return 2076;
    }
    if (name.equals("creationId")) {
      return 2077;
    }
    if (name.equals("modId")) {
      return 2078;
    }
    if (name.equals("triggerEvt")) {
      return 2082;
    }
    if (name.equals("playEvt")) {
      return 2083;
    }
    if (name.equals("stopEvt")) {
      return 2084;
    }
    if (name.equals("pauseEvt")) {
      return 2085;
    }
    if (name.equals("resumeEvt")) {
      return 2086;
    }
    if (name.equals("seekEvt")) {
      return 2087;
    }
    if (name.equals("nullEvt")) {
      return 2088;
    }
    if (name.equals("showEvtLst")) {
      return 2089;
    }
    // 90 + 8000: these three names use the markup-compatibility base instead of 2000.
    if (name.equals("AlternateContent")) {
      return 8090;
    }
    if (name.equals("Choice")) {
      return 8091;
    }
    if (name.equals("Fallback")) {
      return 8092;
    }
    // Same failure style as getType: an unlisted element name is an error here, not a kind of 0.
    throw new TransformException(
      "The element " + name + " cannot be found");
  }
  
  /**
   * Chooses the state for an element's content by its local name. Some names map to a handler
   * field of this instance; others map to a type that context resolves in the presentation or
   * drawing namespace. Any other name gets a new ElementContentType for this namespace rather than
   * an exception. Several names share one state, such as switch, flip, ferris, gallery and
   * conveyor, or creationId and modId.
   */
  @Override
  public CursorState getTypeViaElement(TransformLookup context, String name)
    throws TransformException
  {
    if (name.equals("vortex")) {
      // Foreign types are requested from context on every call; nothing here caches them.
      return context.getForeignType(
        XmlNamespace.openxml_presentation, 
        "CT_SideDirectionTransition");
    }
    if (name.equals("switch")) {
      // switch, flip, ferris, gallery and conveyor all reuse this one leftRightDirectionTransition
      // object.
      return this.leftRightDirectionTransition;
    }
    if (name.equals("flip")) {
      return this.leftRightDirectionTransition;
    }
    if (name.equals("ripple")) {
      return this.rippleTransition;
    }
    if (name.equals("honeycomb")) {
      // honeycomb and flash both resolve to the same foreign CT_Empty type.
      return context.getForeignType(
        XmlNamespace.openxml_presentation, 
        "CT_Empty");
    }
    if (name.equals("prism")) {
      return this.prismTransition;
    }
    if (name.equals("doors")) {
      // doors and window share the foreign CT_OrientationTransition type, just as vortex and pan
      // share CT_SideDirectionTransition.
      return context.getForeignType(
        XmlNamespace.openxml_presentation, 
        "CT_OrientationTransition");
    }
    if (name.equals("window")) {
      return context.getForeignType(
        XmlNamespace.openxml_presentation, 
        "CT_OrientationTransition");
    }
    if (name.equals("ferris")) {
      return this.leftRightDirectionTransition;
    }
    if (name.equals("gallery")) {
      return this.leftRightDirectionTransition;
    }
    if (name.equals("conveyor")) {
      return this.leftRightDirectionTransition;
    }
    if (name.equals("pan")) {
      return context.getForeignType(
        XmlNamespace.openxml_presentation, 
        "CT_SideDirectionTransition");
    }
    if (name.equals("glitter")) {
      return this.glitterTransition;
    }
    if (name.equals("warp")) {
      return context.getForeignType(
        XmlNamespace.openxml_presentation, 
        "CT_InOutTransition");
    }
    if (name.equals("flythrough")) {
      return this.flyThroughTransition;
    }
    if (name.equals("flash")) {
      return context.getForeignType(
        XmlNamespace.openxml_presentation, 
        "CT_Empty");
    }
    if (name.equals("shred")) {
      return this.shredTransition;
    }
    if (name.equals("reveal")) {
      return this.revealTransition;
    }
    if (name.equals("wheelReverse")) {
      return context.getForeignType(
        XmlNamespace.openxml_presentation, 
        "CT_WheelTransition");
    }
    if (name.equals("bmkTgt")) {
      return this.mediaBookmarkTarget;
    }
    if (name.equals("nvContentPartPr")) {
      return this.contentPartNonVisual;
    }
    if (name.equals("xfrm")) {
      // xfrm and laserClr resolve in openxml_drawing_main; every other foreign lookup here uses
      // openxml_presentation.
      return context.getForeignType(
        XmlNamespace.openxml_drawing_main, 
        "CT_Transform2D");
    }
    if (name.equals("extLst")) {
      return context.getForeignType(
        XmlNamespace.openxml_presentation, 
        "CT_ExtensionListModify");
    }
    if (name.equals("media")) {
      return this.media;
    }
    if (name.equals("sectionLst")) {
      return this.sectionList;
    }
    if (name.equals("browseMode")) {
      return this.browseMode;
    }
    if (name.equals("laserClr")) {
      return context.getForeignType(
        XmlNamespace.openxml_drawing_main, 
        "CT_Color");
    }
    if (name.equals("defaultImageDpi")) {
      return this.defaultImageDpi;
    }
    if (name.equals("discardImageEditData")) {
      return this.discardImageEditData;
    }
    if (name.equals("showMediaCtrls")) {
      return this.showMediaControls;
    }
    if (name.equals("laserTraceLst")) {
      return this.laserTraceList;
    }
    if (name.equals("creationId")) {
      // creationId and modId both use the single randomId state.
      return this.randomId;
    }
    if (name.equals("modId")) {
      return this.randomId;
    }
    if (name.equals("showEvtLst")) {
      return this.showEventRecordList;
    }
    // Names that getNameId accepts but that have no case here, such as cNvPr, bmk, trim or sldId,
    // also end up here, as does any unknown name. Each call creates a new object.
    return new ElementContentType(
      XmlNamespace.ms_2010_ppt_main);
  }
  
  @Override
  public XmlNamespace getNamespace()
  {
    // This namespace is the one that getKind offsets by 2000.
    return XmlNamespace.ms_2010_ppt_main;
  }
}
