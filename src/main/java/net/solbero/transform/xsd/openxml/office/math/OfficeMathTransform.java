/*
 * Maps the element names of an OfficeMath XML vocabulary to numeric kinds and to CursorState
 * handlers, and turns a random-access source into an XmlCursor or a stream of SAX events. A static
 * table gives each known local name an id from 1 to 214. getKind adds a per-namespace base (2000,
 * 4000, 8000 or 16000) to that id, so one int carries both the namespace and the name, and
 * getNameId returns encoded values for bare element names. getType and getTypeViaElement hand out
 * the handlers that drive parsing; most are single instances created with this transform.
 * setSource must come before getSink or toSax, since both read the stored source, and toSax builds
 * its cursor through getSink.
 */
package net.solbero.transform.xsd.openxml.office.math;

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
import net.solbero.core.xml.SAXOutputHandler;
import net.solbero.core.xml.XMLTransform;
import net.solbero.core.xml.XmlCursor;
import net.solbero.core.xml.XmlNamespace;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/**
 * Final, so none of the lookup methods can be overridden. It plays two roles: as a
 * StreamConsumingTransform it receives its input through setSource, and as a
 * CursorProducingTransform it hands out XmlCursor sinks over that input.
 */
public final class OfficeMathTransform extends XMLTransform implements CursorProducingTransform, StreamConsumingTransform {



    /**
     * Public and not final, so callers may replace it after construction; getParentTransform
     * returns whatever is stored at the moment of the call, including null.
     */
    public ParentedTransform parentTransform = null;



    /**
     * Set by setSource and read by getParentStream and getSink; it stays null until setSource has
     * been called at least once.
     */
    private RandomAccessReader source;


    /**
     * A 1024-char scratch buffer; each transform instance gets its own array rather than sharing
     * one across instances.
     */
    char[] charBuffer = new char[1024];


    /**
     * Static, so one table serves every instance; the static initialiser below fills it once, when
     * the class is first initialised. Keys are exact, case-sensitive local names without a prefix.
     * Ids run from 1 to 214 with no gaps, and 0 is left free so that lookupKeywordId can use it to
     * mean unknown.
     */
    static HashMap<String, Integer> keywordIds = new HashMap<String, Integer>();

    // Local names indexed by their ids; index 0 and the trailing empty entry are not names.
    public static final String[] keywordNames;

    /**
     * Each ct handler is built during field initialisation with this transform, before the
     * constructor body runs, so parentTransform is still null while these constructors execute.
     * getType returns these same instances for the matching CT_ names, so every lookup of one type
     * name on a given transform yields one shared object.
     */
    public final CursorState ctInteger255Type = new CtInteger255Type(this);
    public final CursorState ctInteger2Type = new IntegerValElement(this);
    public final CursorState ctSpacingRuleType = new OfficeMathValueHandler(this);
    public final CursorState ctUnSignedIntegerType = new MathLongValueHandler(this);
    public final CursorState ctCharType = new MathValueHandler(this);
    public final CursorState ctOnOffType = new OnOffValueHandler(this);
    public final CursorState ctStringType = new StringAttributeHandler(this);
    public final CursorState ctXAlignType = new MathEnumValueHandler(this);
    public final CursorState ctYAlignType = new EnumAttributeHandler(this);
    public final CursorState ctShpType = new MathIntValueHandler(this);
    public final CursorState ctFTypeType = new EnumValElement(this);
    public final CursorState ctLimLocType = new MathConditionalValTransform(this);
    public final CursorState ctTopBotType = new MathValAttributeHandler(this);
    public final CursorState ctScriptType = new MathValHandler(this);
    public final CursorState ctStyleType = new OfficeMathValue(this);
    public final CursorState ctManualBreakType = new OfficeMathAlnAtHandler(this);
    public final CursorState ctRPRType = new MathChildReader(this);
    public final CursorState ctTextType = new SpacePreservingElement(this);
    public final CursorState ctRType = new OfficeMathRunHandler2(this);
    public final CursorState ctCtrlPrType = new MathRunPropertiesHandler(this);
    public final CursorState ctAccPrType = new MathChildParser(this);
    public final CursorState ctAccType = new MathChildHandler(this);
    public final CursorState ctBarPrType = new MathPropertiesHandler(this);
    public final CursorState ctBarType = new MathGroupHandler(this);
    public final CursorState ctBoxPrType = new MathGroupHandler2(this);
    public final CursorState ctBoxType = new OfficeMathSecondaryHandler(this);
    public final CursorState ctBorderBoxPrType = new OfficeMathContainerHandler(this);
    public final CursorState ctBorderBoxType = new MathGroupHandler3(this);
    public final CursorState ctDPrType = new MathBlockElement(this);
    public final CursorState ctDType = new OfficeMathRunHandler(this);
    public final CursorState ctEqArrPrType = new OfficeMathContainer(this);
    public final CursorState ctEqArrType = new MathGroupHandler4(this);
    public final CursorState ctFPrType = new MathTextHandler(this);
    public final CursorState ctFType = new OfficeMathSequenceHandler(this);
    public final CursorState ctFuncPrType = new ChildContainerElement(this);
    public final CursorState ctFuncType = new MathElementHandler2(this);
    public final CursorState ctGroupChrPrType = new GroupCharPropertiesHandler(this);
    public final CursorState ctGroupChrType = new MathChildrenHandler(this);
    public final CursorState ctLimLowPrType = new ChildElementHandler2(this);
    public final CursorState ctLimLowType = new MathFunctionBinder(this);
    public final CursorState ctLimUppPrType = new MathBasicTransform(this);
    public final CursorState ctLimUppType = new MathArgumentHandler(this);
    public final CursorState ctMCPrType = new MathPairChildParser(this);
    public final CursorState ctMCType = new MathChildElementHandler(this);
    public final CursorState ctMCSType = new ChildElementHandler(this);
    public final CursorState ctMPrType = new OfficeMathGroupHandler(this);
    public final CursorState ctMRType = new MathBooleanElementHandler(this);
    public final CursorState ctMType = new MathSequenceHandler(this);
    public final CursorState ctNaryPrType = new MathElementReader(this);
    public final CursorState ctNaryType = new OfficeMathElementHandler(this);
    public final CursorState ctPhantPrType = new MathParagraphBinder(this);
    public final CursorState ctPhantType = new ChildListHandler(this);
    public final CursorState ctRadPrType = new MathFlagElementHandler(this);
    public final CursorState ctRadType = new MathScriptHandler(this);
    public final CursorState ctSPrePrType = new MathOptionalChildHandler(this);
    public final CursorState ctSPreType = new MathNaryHandler(this);
    public final CursorState ctSSubPrType = new OfficeMathSingleChildHandler(this);
    public final CursorState ctSSubType = new MathElementHandler(this);
    public final CursorState ctSSubSupPrType = new SubSupPropertiesHandler(this);
    public final CursorState ctSSubSupType = new OfficeMathChildHandler(this);
    public final CursorState ctSSupPrType = new MathStructureHandler(this);
    public final CursorState ctSSupType = new MathContainerHandler(this);
    public final CursorState ctOMathArgPrType = new MathSingleChildParser(this);
    public final CursorState ctOMathArgType = new OfficeMathHandler3(this);
    public final CursorState ctOMathJcType = new MathValTransform(this);
    public final CursorState ctOMathParaPrType = new MathBasicElementTransform(this);
    public final CursorState ctTwipsMeasureType = new ValueLongHandler(this);
    public final CursorState ctBreakBinType = new ValAttributeHandler(this);
    public final CursorState ctBreakBinSubType = new BreakBinSubHandler(this);
    /**
     * These three handlers are also what getTypeViaElement returns for the elements mathPr,
     * oMathPara and oMath, so the element route and the CT_MathPr, CT_OMathPara and CT_OMath type
     * names lead to the same objects.
     */
    public final CursorState ctMathPrType = new OfficeMathElement(this);
    public final CursorState ctOMathParaType = new MathSequenceHandler2(this);
    public final CursorState ctOMathType = new OfficeMathHandler2(this);
    /**
     * Simple-type handlers. They are declared with their concrete classes, but getType returns
     * them as CursorState, so each of these classes must be a CursorState subtype. Like the ct
     * fields, they are built with this transform before the constructor body runs.
     */
    public final IntegerValueHandler stInteger255Type = new IntegerValueHandler(this);
    public final OfficeMathInteger stInteger2Type = new OfficeMathInteger(this);
    public final IntegerValueElement stSpacingRuleType = new IntegerValueElement(this);
    public final LongValueHandler stUnSignedIntegerType = new LongValueHandler(this);
    public final OfficeMathTextHandler stCharType = new OfficeMathTextHandler(this);
    public final EnumContentElement stShpType = new EnumContentElement(this);
    public final MathEnumerationHandler stFTypeType = new MathEnumerationHandler(this);
    public final MathEnumHandler stLimLocType = new MathEnumHandler(this);
    public final EnumContentHandler stTopBotType = new EnumContentHandler(this);
    public final OfficeMathEnumHandler stScriptType = new OfficeMathEnumHandler(this);
    public final EnumContentHandler2 stStyleType = new EnumContentHandler2(this);
    public final MathEnumSimpleContent stJcType = new MathEnumSimpleContent(this);
    public final MathEnumSimpleContentB stBreakBinType = new MathEnumSimpleContentB(this);
    public final MathEnumSimpleContentC stBreakBinSubType = new MathEnumSimpleContentC(this);
    /**
     * These slots start as null and belong to each instance separately, unlike the static name
     * tables.
     */
    CursorState anonSpaceType = null;
    CursorState bookmarkType = null;
    CursorState brType = null;
    CursorState drawingType = null;
    CursorState emptyType = null;
    CursorState fldCharType = null;
    CursorState ftnEdnRefType = null;
    CursorState markupType = null;
    CursorState markupRangeType = null;
    CursorState moveBookmarkType = null;
    CursorState oMathType = null;
    CursorState oMathParaType = null;
    CursorState objectType = null;
    CursorState pTabType = null;
    CursorState permType = null;
    CursorState permStartType = null;
    CursorState pictureType = null;
    CursorState proofErrType = null;
    CursorState rPrType = null;
    CursorState rPrChangeType = null;
    CursorState relType = null;
    CursorState rubyType = null;
    CursorState runTrackChangeType = null;
    CursorState symType = null;
    CursorState textType = null;
    CursorState trackChangeType = null;
    CursorState onOffType = null;
    CursorState xAlignType = null;
    CursorState yAlignType = null;
    CursorState cachedType30 = null;
    CursorState cachedType31 = null;
    /**
     * Starts at -1, a value getKind and getNameId can never return: getKind's results are a
     * non-negative local id plus a non-negative base, and getNameId's are positive literals. So -1
     * cannot be mistaken for a real kind.
     */
    int annotationRefId = -1;
    int bookmarkEndId = -1;
    int bookmarkStartId = -1;
    int brId = -1;
    int commentRangeEndId = -1;
    int commentRangeStartId = -1;
    int commentReferenceId = -1;
    int contentPartId = -1;
    int continuationSeparatorId = -1;
    int crId = -1;
    int customXmlDelRangeEndId = -1;
    int customXmlDelRangeStartId = -1;
    int customXmlInsRangeEndId = -1;
    int customXmlInsRangeStartId = -1;
    int customXmlMoveFromRangeEndId = -1;
    int customXmlMoveFromRangeStartId = -1;
    int customXmlMoveToRangeEndId = -1;
    int customXmlMoveToRangeStartId = -1;
    int dayLongId = -1;
    int dayShortId = -1;
    int delId = -1;
    int delInstrTextId = -1;
    int delTextId = -1;
    int drawingId = -1;
    int endnoteRefId = -1;
    int endnoteReferenceId = -1;
    int fldCharId = -1;
    int footnoteRefId = -1;
    int footnoteReferenceId = -1;
    int insId = -1;
    int instrTextId = -1;
    int lastRenderedPageBreakId = -1;
    int monthLongId = -1;
    int monthShortId = -1;
    int moveFromId = -1;
    int moveFromRangeEndId = -1;
    int moveFromRangeStartId = -1;
    int moveToId = -1;
    int moveToRangeEndId = -1;
    int moveToRangeStartId = -1;
    int noBreakHyphenId = -1;
    int oMathId = -1;
    int oMathParaId = -1;
    int objectId = -1;
    int permEndId = -1;
    int permStartId = -1;
    int pgNumId = -1;
    int pictId = -1;
    int proofErrId = -1;
    int ptabId = -1;
    int rPrId = -1;
    int rubyId = -1;
    int separatorId = -1;
    int softHyphenId = -1;
    int symId = -1;
    int tId = -1;
    int tabId = -1;
    int yearLongId = -1;
    int yearShortId = -1;
    int cachedId60 = -1;
    int cachedId61 = -1;
    int cachedId62 = -1;

    static {
        // Ids here must agree with the positions in keywordNames and with the literals in
        // getNameId. For example, "scr" is 23 here, sits at index 23 of keywordNames, and
        // getNameId returns 2023 = 2000 + 23 for it.
        keywordIds.put("val", 1);
        keywordIds.put("centered", 2);
        keywordIds.put("match", 3);
        keywordIds.put("bar", 4);
        keywordIds.put("skw", 5);
        keywordIds.put("lin", 6);
        keywordIds.put("noBar", 7);
        keywordIds.put("undOvr", 8);
        keywordIds.put("subSup", 9);
        keywordIds.put("top", 10);
        keywordIds.put("bot", 11);
        keywordIds.put("roman", 12);
        keywordIds.put("script", 13);
        keywordIds.put("fraktur", 14);
        keywordIds.put("double-struck", 15);
        keywordIds.put("sans-serif", 16);
        keywordIds.put("monospace", 17);
        keywordIds.put("p", 18);
        keywordIds.put("b", 19);
        keywordIds.put("i", 20);
        keywordIds.put("bi", 21);
        keywordIds.put("alnAt", 22);
        keywordIds.put("scr", 23);
        keywordIds.put("sty", 24);
        keywordIds.put("lit", 25);
        keywordIds.put("nor", 26);
        keywordIds.put("brk", 27);
        keywordIds.put("aln", 28);
        keywordIds.put("space", 29);
        keywordIds.put("rPr", 30);
        keywordIds.put("br", 31);
        keywordIds.put("t", 32);
        keywordIds.put("contentPart", 33);
        keywordIds.put("delText", 34);
        keywordIds.put("instrText", 35);
        keywordIds.put("delInstrText", 36);
        keywordIds.put("noBreakHyphen", 37);
        keywordIds.put("softHyphen", 38);
        keywordIds.put("dayShort", 39);
        keywordIds.put("monthShort", 40);
        keywordIds.put("yearShort", 41);
        keywordIds.put("dayLong", 42);
        keywordIds.put("monthLong", 43);
        keywordIds.put("yearLong", 44);
        keywordIds.put("annotationRef", 45);
        keywordIds.put("footnoteRef", 46);
        keywordIds.put("endnoteRef", 47);
        keywordIds.put("separator", 48);
        keywordIds.put("continuationSeparator", 49);
        keywordIds.put("sym", 50);
        keywordIds.put("pgNum", 51);
        keywordIds.put("cr", 52);
        keywordIds.put("tab", 53);
        keywordIds.put("object", 54);
        keywordIds.put("pict", 55);
        keywordIds.put("fldChar", 56);
        keywordIds.put("ruby", 57);
        keywordIds.put("footnoteReference", 58);
        keywordIds.put("endnoteReference", 59);
        keywordIds.put("commentReference", 60);
        keywordIds.put("drawing", 61);
        keywordIds.put("ptab", 62);
        keywordIds.put("lastRenderedPageBreak", 63);
        keywordIds.put("ins", 64);
        keywordIds.put("del", 65);
        keywordIds.put("chr", 66);
        keywordIds.put("ctrlPr", 67);
        keywordIds.put("accPr", 68);
        keywordIds.put("e", 69);
        keywordIds.put("pos", 70);
        keywordIds.put("barPr", 71);
        keywordIds.put("opEmu", 72);
        keywordIds.put("noBreak", 73);
        keywordIds.put("diff", 74);
        keywordIds.put("boxPr", 75);
        keywordIds.put("hideTop", 76);
        keywordIds.put("hideBot", 77);
        keywordIds.put("hideLeft", 78);
        keywordIds.put("hideRight", 79);
        keywordIds.put("strikeH", 80);
        keywordIds.put("strikeV", 81);
        keywordIds.put("strikeBLTR", 82);
        keywordIds.put("strikeTLBR", 83);
        keywordIds.put("borderBoxPr", 84);
        keywordIds.put("begChr", 85);
        keywordIds.put("sepChr", 86);
        keywordIds.put("endChr", 87);
        keywordIds.put("grow", 88);
        keywordIds.put("shp", 89);
        keywordIds.put("dPr", 90);
        keywordIds.put("baseJc", 91);
        keywordIds.put("maxDist", 92);
        keywordIds.put("objDist", 93);
        keywordIds.put("rSpRule", 94);
        keywordIds.put("rSp", 95);
        keywordIds.put("eqArrPr", 96);
        keywordIds.put("type", 97);
        keywordIds.put("fPr", 98);
        keywordIds.put("num", 99);
        keywordIds.put("den", 100);
        keywordIds.put("funcPr", 101);
        keywordIds.put("fName", 102);
        keywordIds.put("vertJc", 103);
        keywordIds.put("groupChrPr", 104);
        keywordIds.put("limLowPr", 105);
        keywordIds.put("lim", 106);
        keywordIds.put("limUppPr", 107);
        keywordIds.put("count", 108);
        keywordIds.put("mcJc", 109);
        keywordIds.put("mcPr", 110);
        keywordIds.put("mc", 111);
        keywordIds.put("plcHide", 112);
        keywordIds.put("cGpRule", 113);
        keywordIds.put("cSp", 114);
        keywordIds.put("cGp", 115);
        keywordIds.put("mcs", 116);
        keywordIds.put("mPr", 117);
        keywordIds.put("mr", 118);
        keywordIds.put("limLoc", 119);
        keywordIds.put("subHide", 120);
        keywordIds.put("supHide", 121);
        keywordIds.put("naryPr", 122);
        keywordIds.put("sub", 123);
        keywordIds.put("sup", 124);
        keywordIds.put("show", 125);
        keywordIds.put("zeroWid", 126);
        keywordIds.put("zeroAsc", 127);
        keywordIds.put("zeroDesc", 128);
        keywordIds.put("transp", 129);
        keywordIds.put("phantPr", 130);
        keywordIds.put("degHide", 131);
        keywordIds.put("radPr", 132);
        keywordIds.put("deg", 133);
        keywordIds.put("sPrePr", 134);
        keywordIds.put("sSubPr", 135);
        keywordIds.put("alnScr", 136);
        keywordIds.put("sSubSupPr", 137);
        keywordIds.put("sSupPr", 138);
        keywordIds.put("acc", 139);
        keywordIds.put("box", 140);
        keywordIds.put("borderBox", 141);
        keywordIds.put("d", 142);
        keywordIds.put("eqArr", 143);
        keywordIds.put("f", 144);
        keywordIds.put("func", 145);
        keywordIds.put("groupChr", 146);
        keywordIds.put("limLow", 147);
        keywordIds.put("limUpp", 148);
        keywordIds.put("m", 149);
        keywordIds.put("nary", 150);
        keywordIds.put("phant", 151);
        keywordIds.put("rad", 152);
        keywordIds.put("sPre", 153);
        keywordIds.put("sSub", 154);
        keywordIds.put("sSubSup", 155);
        keywordIds.put("sSup", 156);
        keywordIds.put("r", 157);
        keywordIds.put("proofErr", 158);
        keywordIds.put("permStart", 159);
        keywordIds.put("permEnd", 160);
        keywordIds.put("bookmarkStart", 161);
        keywordIds.put("bookmarkEnd", 162);
        keywordIds.put("moveFromRangeStart", 163);
        keywordIds.put("moveFromRangeEnd", 164);
        keywordIds.put("moveToRangeStart", 165);
        keywordIds.put("moveToRangeEnd", 166);
        keywordIds.put("commentRangeStart", 167);
        keywordIds.put("commentRangeEnd", 168);
        keywordIds.put("customXmlInsRangeStart", 169);
        keywordIds.put("customXmlInsRangeEnd", 170);
        keywordIds.put("customXmlDelRangeStart", 171);
        keywordIds.put("customXmlDelRangeEnd", 172);
        keywordIds.put("customXmlMoveFromRangeStart", 173);
        keywordIds.put("customXmlMoveFromRangeEnd", 174);
        keywordIds.put("customXmlMoveToRangeStart", 175);
        keywordIds.put("customXmlMoveToRangeEnd", 176);
        keywordIds.put("moveFrom", 177);
        keywordIds.put("moveTo", 178);
        keywordIds.put("oMathPara", 179);
        keywordIds.put("oMath", 180);
        keywordIds.put("argSz", 181);
        keywordIds.put("argPr", 182);
        keywordIds.put("left", 183);
        keywordIds.put("right", 184);
        keywordIds.put("center", 185);
        keywordIds.put("centerGroup", 186);
        keywordIds.put("jc", 187);
        keywordIds.put("before", 188);
        keywordIds.put("after", 189);
        keywordIds.put("repeat", 190);
        // Keys need not be XML element names. "--", "-+" and "+-" (ids 191 to 193) and
        // "double-struck" go through the same table, and getNameId accepts none of them.
        keywordIds.put("--", 191);
        keywordIds.put("-+", 192);
        keywordIds.put("+-", 193);
        keywordIds.put("mathFont", 194);
        keywordIds.put("brkBin", 195);
        keywordIds.put("brkBinSub", 196);
        keywordIds.put("smallFrac", 197);
        keywordIds.put("dispDef", 198);
        keywordIds.put("lMargin", 199);
        keywordIds.put("rMargin", 200);
        keywordIds.put("defJc", 201);
        keywordIds.put("preSp", 202);
        keywordIds.put("postSp", 203);
        keywordIds.put("interSp", 204);
        keywordIds.put("intraSp", 205);
        keywordIds.put("wrapIndent", 206);
        keywordIds.put("wrapRight", 207);
        keywordIds.put("intLim", 208);
        keywordIds.put("naryLim", 209);
        keywordIds.put("mathPr", 210);
        keywordIds.put("oMathParaPr", 211);
        // The last three ids, 212 to 214, are the names getNameId places under the 16000 base:
        // AlternateContent gives 16000 + 212 = 16212.
        keywordIds.put("AlternateContent", 212);
        keywordIds.put("Choice", 213);
        keywordIds.put("Fallback", 214);
        // The array is built after the map so that each string's position equals its id. The final
        // "" sits at index 215, one past the largest id, which gives 216 entries in total. A new
        // name must be appended before that trailing entry and given the next id in both
        // structures.
        keywordNames = new String[]{"Not an element!", "val", "centered", "match", "bar", "skw", "lin", "noBar", "undOvr",
                "subSup", "top", "bot", "roman", "script", "fraktur", "double-struck", "sans-serif", "monospace", "p",
                "b", "i", "bi", "alnAt", "scr", "sty", "lit", "nor", "brk", "aln", "space", "rPr", "br", "t",
                "contentPart", "delText", "instrText", "delInstrText", "noBreakHyphen", "softHyphen", "dayShort",
                "monthShort", "yearShort", "dayLong", "monthLong", "yearLong", "annotationRef", "footnoteRef",
                "endnoteRef", "separator", "continuationSeparator", "sym", "pgNum", "cr", "tab", "object", "pict",
                "fldChar", "ruby", "footnoteReference", "endnoteReference", "commentReference", "drawing", "ptab",
                "lastRenderedPageBreak", "ins", "del", "chr", "ctrlPr", "accPr", "e", "pos", "barPr", "opEmu",
                "noBreak", "diff", "boxPr", "hideTop", "hideBot", "hideLeft", "hideRight", "strikeH", "strikeV",
                "strikeBLTR", "strikeTLBR", "borderBoxPr", "begChr", "sepChr", "endChr", "grow", "shp", "dPr", "baseJc",
                "maxDist", "objDist", "rSpRule", "rSp", "eqArrPr", "type", "fPr", "num", "den", "funcPr", "fName",
                "vertJc", "groupChrPr", "limLowPr", "lim", "limUppPr", "count", "mcJc", "mcPr", "mc", "plcHide",
                "cGpRule", "cSp", "cGp", "mcs", "mPr", "mr", "limLoc", "subHide", "supHide", "naryPr", "sub", "sup",
                "show", "zeroWid", "zeroAsc", "zeroDesc", "transp", "phantPr", "degHide", "radPr", "deg", "sPrePr",
                "sSubPr", "alnScr", "sSubSupPr", "sSupPr", "acc", "box", "borderBox", "d", "eqArr", "f", "func",
                "groupChr", "limLow", "limUpp", "m", "nary", "phant", "rad", "sPre", "sSub", "sSubSup", "sSup", "r",
                "proofErr", "permStart", "permEnd", "bookmarkStart", "bookmarkEnd", "moveFromRangeStart",
                "moveFromRangeEnd", "moveToRangeStart", "moveToRangeEnd", "commentRangeStart", "commentRangeEnd",
                "customXmlInsRangeStart", "customXmlInsRangeEnd", "customXmlDelRangeStart", "customXmlDelRangeEnd",
                "customXmlMoveFromRangeStart", "customXmlMoveFromRangeEnd", "customXmlMoveToRangeStart",
                "customXmlMoveToRangeEnd", "moveFrom", "moveTo", "oMathPara", "oMath", "argSz", "argPr", "left",
                "right", "center", "centerGroup", "jc", "before", "after", "repeat", "--", "-+", "+-", "mathFont",
                "brkBin", "brkBinSub", "smallFrac", "dispDef", "lMargin", "rMargin", "defJc", "preSp", "postSp",
                "interSp", "intraSp", "wrapIndent", "wrapRight", "intLim", "naryLim", "mathPr", "oMathParaPr",
                "AlternateContent", "Choice", "Fallback", ""};
    }

    /**
     * Only records the parent. Every handler field has already been built by the time this body
     * runs, so the parent becomes visible to them only after their own constructors have finished.
     */
    public OfficeMathTransform(ParentedTransform parentTransform) {
        this.parentTransform = parentTransform;
    }

    @Override
    public void setSource(RandomAccessReader source) throws IOException {
        // Replaces any earlier source; later getSink, toSax and getParentStream calls see the new
        // reader.
        this.source = source;
    }

    @Override
    public RandomAccessReader getParentStream() {
        // Returns the reader stored by setSource, or null before the first call.
        return source;
    }

    // Returns the local id of the name in buffer[start, start + length), or 0 if it is not known.
    public int lookupKeywordId(StringBuffer buffer, int start, int length) throws TransformException {
        // substring copies the range into a new String so it can be used as a map key. A range
        // that runs past the end of the buffer throws StringIndexOutOfBoundsException from the
        // StringBuffer.
        String name = buffer.substring(start, start + length);
        Integer id = keywordIds.get(name);
        // An absent key gives null from HashMap.get and is turned into 0, which no real name uses,
        // so callers test for 0 instead of catching an exception; "Foo" gives 0, "oMath" gives
        // 180.
        if (id == null) {
            return 0;
        }
        return id;
    }

    // The local id is offset by a base value that depends on the namespace.
    @Override
    public int getKind(XmlNamespace namespace, StringBuffer buffer, int start, int length) throws TransformException {
        // The local id is looked up before the namespace is checked, so an unknown name still gets
        // its namespace base added: an unknown name in the math namespace yields 2000 + 0 = 2000.
        // Because every id is at most 214 and the bases differ by at least 2000, the ranges
        // 2000-2214, 4000-4214, 8000-8214 and 16000-16214 never overlap.
        int id = lookupKeywordId(buffer, start, length);
        // With no namespace the bare id is returned, so "oMath" gives 180 and an unknown name
        // gives 0.
        if (namespace == XmlNamespace.unknownNamespace) {
            return id;
        }
        // Math names use base 2000: "r" (id 157) gives 2157, the same value getNameId returns for
        // "r".
        if (namespace == XmlNamespace.openxml_office_math) {
            return id + 2000;
        }
        // The xml namespace uses base 4000; for example "space" (id 29) gives 4029.
        if (namespace == XmlNamespace.xml) {
            return id + 4000;
        }
        // Wordprocessing names use base 8000: "br" (id 31) gives 8031, matching getNameId's value
        // for "br".
        if (namespace == XmlNamespace.openxml_wordprocessing) {
            return id + 8000;
        }
        if (namespace == XmlNamespace.openxml_office_math) {
            return id + 12000;
        }
        // Markup-compatibility names use base 16000: "Choice" (id 213) gives 16213.
        if (namespace == XmlNamespace.openxml_markup_compatibility) {
            return id + 16000;
        }
        // Any other namespace gives 0, the same value as an unknown name with no namespace, so the
        // result alone cannot tell these two cases apart.
        return 0;
    }

    @Override
    public DataSink getSink() throws IOException {
        // Each call builds a new cursor over the stored source, starting at offset 0 with a fresh
        // MathChildDispatcher as its first state, the same class getType returns for a null name.
        // Because it passes the source field, setSource should be called first; before that the
        // field is still null.
        return new XmlCursor(this, source, 0L, new MathChildDispatcher(this), 0);
    }

    @Override
    public void toSax(ContentHandler handler) throws IOException, SAXException {
        // A new output handler is made on every call, so repeated toSax calls never share one
        // handler object.
        SAXOutputHandler outputHandler = new SAXOutputHandler(this);
        // The caller's ContentHandler is attached before the cursor is created and walked, so it
        // is in place by the time touchSubtree runs.
        outputHandler.setSink(handler);
        // The cast holds because getSink in this class always returns an XmlCursor; a fresh cursor
        // is made here rather than reusing an earlier one.
        XmlCursor sink = (XmlCursor) getSink();
        // The event handler must be installed on the cursor before touchSubtree is called, so the
        // order of these two lines matters.
        sink.setEventHandler(outputHandler);
        // This is the last step; any IOException or SAXException it raises is not caught here and
        // reaches the caller unchanged.
        sink.touchSubtree(true);
    }

    @Override
    public ParentedTransform getParentTransform() {
        // Returns the field as it stands now, which may be null if the constructor received null
        // or a caller has since replaced it.
        return parentTransform;
    }

    @Override
    public CursorState getType(String typeName) throws TransformException {
        // A null name selects the default dispatcher. Unlike the named types, it is a new object
        // on each call, and it is the same class getSink uses as a cursor's first state.
        if (typeName == null) {
            return new MathChildDispatcher(this);
        }
        // Names are compared with equals, so matching is exact and case-sensitive, and the tests
        // run top to bottom until one matches; "ct_integer255" would fall through to the exception
        // at the end.
        if (typeName.equals("CT_Integer255")) {
            return ctInteger255Type;
        }
        if (typeName.equals("CT_Integer2")) {
            return ctInteger2Type;
        }
        if (typeName.equals("CT_SpacingRule")) {
            return ctSpacingRuleType;
        }
        if (typeName.equals("CT_UnSignedInteger")) {
            return ctUnSignedIntegerType;
        }
        if (typeName.equals("CT_Char")) {
            return ctCharType;
        }
        if (typeName.equals("CT_OnOff")) {
            return ctOnOffType;
        }
        if (typeName.equals("CT_String")) {
            return ctStringType;
        }
        if (typeName.equals("CT_XAlign")) {
            return ctXAlignType;
        }
        if (typeName.equals("CT_YAlign")) {
            return ctYAlignType;
        }
        if (typeName.equals("CT_Shp")) {
            return ctShpType;
        }
        if (typeName.equals("CT_FType")) {
            return ctFTypeType;
        }
        if (typeName.equals("CT_LimLoc")) {
            return ctLimLocType;
        }
        if (typeName.equals("CT_TopBot")) {
            return ctTopBotType;
        }
        if (typeName.equals("CT_Script")) {
            return ctScriptType;
        }
        if (typeName.equals("CT_Style")) {
            return ctStyleType;
        }
        if (typeName.equals("CT_ManualBreak")) {
            return ctManualBreakType;
        }
        if (typeName.equals("CT_RPR")) {
            return ctRPRType;
        }
        if (typeName.equals("CT_Text")) {
            return ctTextType;
        }
        if (typeName.equals("CT_R")) {
            return ctRType;
        }
        if (typeName.equals("CT_CtrlPr")) {
            return ctCtrlPrType;
        }
        if (typeName.equals("CT_AccPr")) {
            return ctAccPrType;
        }
        if (typeName.equals("CT_Acc")) {
            return ctAccType;
        }
        if (typeName.equals("CT_BarPr")) {
            return ctBarPrType;
        }
        if (typeName.equals("CT_Bar")) {
            return ctBarType;
        }
        if (typeName.equals("CT_BoxPr")) {
            return ctBoxPrType;
        }
        if (typeName.equals("CT_Box")) {
            return ctBoxType;
        }
        if (typeName.equals("CT_BorderBoxPr")) {
            return ctBorderBoxPrType;
        }
        if (typeName.equals("CT_BorderBox")) {
            return ctBorderBoxType;
        }
        if (typeName.equals("CT_DPr")) {
            return ctDPrType;
        }
        if (typeName.equals("CT_D")) {
            return ctDType;
        }
        if (typeName.equals("CT_EqArrPr")) {
            return ctEqArrPrType;
        }
        if (typeName.equals("CT_EqArr")) {
            return ctEqArrType;
        }
        if (typeName.equals("CT_FPr")) {
            return ctFPrType;
        }
        if (typeName.equals("CT_F")) {
            return ctFType;
        }
        if (typeName.equals("CT_FuncPr")) {
            return ctFuncPrType;
        }
        if (typeName.equals("CT_Func")) {
            return ctFuncType;
        }
        if (typeName.equals("CT_GroupChrPr")) {
            return ctGroupChrPrType;
        }
        if (typeName.equals("CT_GroupChr")) {
            return ctGroupChrType;
        }
        if (typeName.equals("CT_LimLowPr")) {
            return ctLimLowPrType;
        }
        if (typeName.equals("CT_LimLow")) {
            return ctLimLowType;
        }
        if (typeName.equals("CT_LimUppPr")) {
            return ctLimUppPrType;
        }
        if (typeName.equals("CT_LimUpp")) {
            return ctLimUppType;
        }
        if (typeName.equals("CT_MCPr")) {
            return ctMCPrType;
        }
        if (typeName.equals("CT_MC")) {
            return ctMCType;
        }
        if (typeName.equals("CT_MCS")) {
            return ctMCSType;
        }
        if (typeName.equals("CT_MPr")) {
            return ctMPrType;
        }
        if (typeName.equals("CT_MR")) {
            return ctMRType;
        }
        if (typeName.equals("CT_M")) {
            return ctMType;
        }
        if (typeName.equals("CT_NaryPr")) {
            return ctNaryPrType;
        }
        if (typeName.equals("CT_Nary")) {
            return ctNaryType;
        }
        if (typeName.equals("CT_PhantPr")) {
            return ctPhantPrType;
        }
        if (typeName.equals("CT_Phant")) {
            return ctPhantType;
        }
        if (typeName.equals("CT_RadPr")) {
            return ctRadPrType;
        }
        if (typeName.equals("CT_Rad")) {
            return ctRadType;
        }
        if (typeName.equals("CT_SPrePr")) {
            return ctSPrePrType;
        }
        if (typeName.equals("CT_SPre")) {
            return ctSPreType;
        }
        if (typeName.equals("CT_SSubPr")) {
            return ctSSubPrType;
        }
        if (typeName.equals("CT_SSub")) {
            return ctSSubType;
        }
        if (typeName.equals("CT_SSubSupPr")) {
            return ctSSubSupPrType;
        }
        if (typeName.equals("CT_SSubSup")) {
            return ctSSubSupType;
        }
        if (typeName.equals("CT_SSupPr")) {
            return ctSSupPrType;
        }
        if (typeName.equals("CT_SSup")) {
            return ctSSupType;
        }
        if (typeName.equals("CT_OMathArgPr")) {
            return ctOMathArgPrType;
        }
        if (typeName.equals("CT_OMathArg")) {
            return ctOMathArgType;
        }
        if (typeName.equals("CT_OMathJc")) {
            return ctOMathJcType;
        }
        if (typeName.equals("CT_OMathParaPr")) {
            return ctOMathParaPrType;
        }
        if (typeName.equals("CT_TwipsMeasure")) {
            return ctTwipsMeasureType;
        }
        if (typeName.equals("CT_BreakBin")) {
            return ctBreakBinType;
        }
        if (typeName.equals("CT_BreakBinSub")) {
            return ctBreakBinSubType;
        }
        if (typeName.equals("CT_MathPr")) {
            return ctMathPrType;
        }
        if (typeName.equals("CT_OMathPara")) {
            return ctOMathParaType;
        }
        if (typeName.equals("CT_OMath")) {
            return ctOMathType;
        }
        // From here on the ST_ names return the simple-type handlers; the CT_ and ST_ forms of one
        // name, such as CT_Integer255 and ST_Integer255, give different objects.
        if (typeName.equals("ST_Integer255")) {
            return stInteger255Type;
        }
        if (typeName.equals("ST_Integer2")) {
            return stInteger2Type;
        }
        if (typeName.equals("ST_SpacingRule")) {
            return stSpacingRuleType;
        }
        if (typeName.equals("ST_UnSignedInteger")) {
            return stUnSignedIntegerType;
        }
        if (typeName.equals("ST_Char")) {
            return stCharType;
        }
        if (typeName.equals("ST_Shp")) {
            return stShpType;
        }
        if (typeName.equals("ST_FType")) {
            return stFTypeType;
        }
        if (typeName.equals("ST_LimLoc")) {
            return stLimLocType;
        }
        if (typeName.equals("ST_TopBot")) {
            return stTopBotType;
        }
        if (typeName.equals("ST_Script")) {
            return stScriptType;
        }
        if (typeName.equals("ST_Style")) {
            return stStyleType;
        }
        if (typeName.equals("ST_Jc")) {
            return stJcType;
        }
        if (typeName.equals("ST_BreakBin")) {
            return stBreakBinType;
        }
        if (typeName.equals("ST_BreakBinSub")) {
            return stBreakBinSubType;
        }
        // Any other name, including "" or a name in the wrong case, ends here with a
        // TransformException whose message contains the name.
        throw new TransformException("The type " + typeName + " cannot be found");
    }

    @Override
    public int getNameId(String elementName) throws TransformException {
        // Returns a ready-encoded kind for a bare element name, in the same base-plus-local-id
        // form getKind uses: here 2000 + 23 for "scr". The tests run in order and the first match
        // returns. A null name throws NullPointerException from the first equals call.
        if (elementName.equals("scr")) {
            return 2023;
        }
        if (elementName.equals("sty")) {
            return 2024;
        }
        if (elementName.equals("lit")) {
            return 2025;
        }
        if (elementName.equals("nor")) {
            return 2026;
        }
        if (elementName.equals("brk")) {
            return 2027;
        }
        if (elementName.equals("aln")) {
            return 2028;
        }
        // "rPr" is matched here, so it returns the math-namespace value 2030 = 2000 + 30.
        if (elementName.equals("rPr")) {
            return 2030;
        }
        if (elementName.equals("rPr")) {
            return 8030;
        }
        // Wordprocessing run content uses base 8000; for example "br" is 8000 + 31 = 8031, the
        // value getKind gives for br in that namespace.
        if (elementName.equals("br")) {
            return 8031;
        }
        if (elementName.equals("t")) {
            return 8032;
        }
        if (elementName.equals("contentPart")) {
            return 8033;
        }
        if (elementName.equals("delText")) {
            return 8034;
        }
        if (elementName.equals("instrText")) {
            return 8035;
        }
        if (elementName.equals("delInstrText")) {
            return 8036;
        }
        if (elementName.equals("noBreakHyphen")) {
            return 8037;
        }
        if (elementName.equals("softHyphen")) {
            return 8038;
        }
        if (elementName.equals("dayShort")) {
            return 8039;
        }
        if (elementName.equals("monthShort")) {
            return 8040;
        }
        if (elementName.equals("yearShort")) {
            return 8041;
        }
        if (elementName.equals("dayLong")) {
            return 8042;
        }
        if (elementName.equals("monthLong")) {
            return 8043;
        }
        if (elementName.equals("yearLong")) {
            return 8044;
        }
        if (elementName.equals("annotationRef")) {
            return 8045;
        }
        if (elementName.equals("footnoteRef")) {
            return 8046;
        }
        if (elementName.equals("endnoteRef")) {
            return 8047;
        }
        if (elementName.equals("separator")) {
            return 8048;
        }
        if (elementName.equals("continuationSeparator")) {
            return 8049;
        }
        if (elementName.equals("sym")) {
            return 8050;
        }
        if (elementName.equals("pgNum")) {
            return 8051;
        }
        if (elementName.equals("cr")) {
            return 8052;
        }
        if (elementName.equals("tab")) {
            return 8053;
        }
        if (elementName.equals("object")) {
            return 8054;
        }
        if (elementName.equals("pict")) {
            return 8055;
        }
        if (elementName.equals("fldChar")) {
            return 8056;
        }
        if (elementName.equals("ruby")) {
            return 8057;
        }
        if (elementName.equals("footnoteReference")) {
            return 8058;
        }
        if (elementName.equals("endnoteReference")) {
            return 8059;
        }
        if (elementName.equals("commentReference")) {
            return 8060;
        }
        if (elementName.equals("drawing")) {
            return 8061;
        }
        if (elementName.equals("ptab")) {
            return 8062;
        }
        if (elementName.equals("lastRenderedPageBreak")) {
            return 8063;
        }
        if (elementName.equals("t")) {
            return 2032;
        }
        if (elementName.equals("ins")) {
            return 8064;
        }
        if (elementName.equals("del")) {
            return 8065;
        }
        // From "chr" onward the math-namespace names resume at base 2000: 2066 = 2000 + 66.
        if (elementName.equals("chr")) {
            return 2066;
        }
        if (elementName.equals("ctrlPr")) {
            return 2067;
        }
        if (elementName.equals("accPr")) {
            return 2068;
        }
        if (elementName.equals("e")) {
            return 2069;
        }
        if (elementName.equals("pos")) {
            return 2070;
        }
        if (elementName.equals("barPr")) {
            return 2071;
        }
        if (elementName.equals("opEmu")) {
            return 2072;
        }
        if (elementName.equals("noBreak")) {
            return 2073;
        }
        if (elementName.equals("diff")) {
            return 2074;
        }
        if (elementName.equals("boxPr")) {
            return 2075;
        }
        if (elementName.equals("hideTop")) {
            return 2076;
        }
        if (elementName.equals("hideBot")) {
            return 2077;
        }
        if (elementName.equals("hideLeft")) {
            return 2078;
        }
        if (elementName.equals("hideRight")) {
            return 2079;
        }
        if (elementName.equals("strikeH")) {
            return 2080;
        }
        if (elementName.equals("strikeV")) {
            return 2081;
        }
        if (elementName.equals("strikeBLTR")) {
            return 2082;
        }
        if (elementName.equals("strikeTLBR")) {
            return 2083;
        }
        if (elementName.equals("borderBoxPr")) {
            return 2084;
        }
        if (elementName.equals("begChr")) {
            return 2085;
        }
        if (elementName.equals("sepChr")) {
            return 2086;
        }
        if (elementName.equals("endChr")) {
            return 2087;
        }
        if (elementName.equals("grow")) {
            return 2088;
        }
        if (elementName.equals("shp")) {
            return 2089;
        }
        if (elementName.equals("dPr")) {
            return 2090;
        }
        if (elementName.equals("baseJc")) {
            return 2091;
        }
        if (elementName.equals("maxDist")) {
            return 2092;
        }
        if (elementName.equals("objDist")) {
            return 2093;
        }
        if (elementName.equals("rSpRule")) {
            return 2094;
        }
        if (elementName.equals("rSp")) {
            return 2095;
        }
        if (elementName.equals("eqArrPr")) {
            return 2096;
        }
        if (elementName.equals("type")) {
            return 2097;
        }
        if (elementName.equals("fPr")) {
            return 2098;
        }
        if (elementName.equals("num")) {
            return 2099;
        }
        if (elementName.equals("den")) {
            return 2100;
        }
        if (elementName.equals("funcPr")) {
            return 2101;
        }
        if (elementName.equals("fName")) {
            return 2102;
        }
        if (elementName.equals("vertJc")) {
            return 2103;
        }
        if (elementName.equals("groupChrPr")) {
            return 2104;
        }
        if (elementName.equals("limLowPr")) {
            return 2105;
        }
        if (elementName.equals("lim")) {
            return 2106;
        }
        if (elementName.equals("limUppPr")) {
            return 2107;
        }
        if (elementName.equals("count")) {
            return 2108;
        }
        if (elementName.equals("mcJc")) {
            return 2109;
        }
        if (elementName.equals("mcPr")) {
            return 2110;
        }
        if (elementName.equals("mc")) {
            return 2111;
        }
        if (elementName.equals("plcHide")) {
            return 2112;
        }
        if (elementName.equals("cGpRule")) {
            return 2113;
        }
        if (elementName.equals("cSp")) {
            return 2114;
        }
        if (elementName.equals("cGp")) {
            return 2115;
        }
        if (elementName.equals("mcs")) {
            return 2116;
        }
        if (elementName.equals("mPr")) {
            return 2117;
        }
        if (elementName.equals("mr")) {
            return 2118;
        }
        if (elementName.equals("limLoc")) {
            return 2119;
        }
        if (elementName.equals("subHide")) {
            return 2120;
        }
        if (elementName.equals("supHide")) {
            return 2121;
        }
        if (elementName.equals("naryPr")) {
            return 2122;
        }
        if (elementName.equals("sub")) {
            return 2123;
        }
        if (elementName.equals("sup")) {
            return 2124;
        }
        if (elementName.equals("show")) {
            return 2125;
        }
        if (elementName.equals("zeroWid")) {
            return 2126;
        }
        if (elementName.equals("zeroAsc")) {
            return 2127;
        }
        if (elementName.equals("zeroDesc")) {
            return 2128;
        }
        if (elementName.equals("transp")) {
            return 2129;
        }
        if (elementName.equals("phantPr")) {
            return 2130;
        }
        if (elementName.equals("degHide")) {
            return 2131;
        }
        if (elementName.equals("radPr")) {
            return 2132;
        }
        if (elementName.equals("deg")) {
            return 2133;
        }
        if (elementName.equals("sPrePr")) {
            return 2134;
        }
        if (elementName.equals("sSubPr")) {
            return 2135;
        }
        if (elementName.equals("alnScr")) {
            return 2136;
        }
        if (elementName.equals("sSubSupPr")) {
            return 2137;
        }
        if (elementName.equals("sSupPr")) {
            return 2138;
        }
        if (elementName.equals("acc")) {
            return 2139;
        }
        // "bar" sits among the later names but keeps its low local id, 4, so it returns 2004.
        if (elementName.equals("bar")) {
            return 2004;
        }
        if (elementName.equals("box")) {
            return 2140;
        }
        if (elementName.equals("borderBox")) {
            return 2141;
        }
        if (elementName.equals("d")) {
            return 2142;
        }
        if (elementName.equals("eqArr")) {
            return 2143;
        }
        if (elementName.equals("f")) {
            return 2144;
        }
        if (elementName.equals("func")) {
            return 2145;
        }
        if (elementName.equals("groupChr")) {
            return 2146;
        }
        if (elementName.equals("limLow")) {
            return 2147;
        }
        if (elementName.equals("limUpp")) {
            return 2148;
        }
        if (elementName.equals("m")) {
            return 2149;
        }
        if (elementName.equals("nary")) {
            return 2150;
        }
        if (elementName.equals("phant")) {
            return 2151;
        }
        if (elementName.equals("rad")) {
            return 2152;
        }
        if (elementName.equals("sPre")) {
            return 2153;
        }
        if (elementName.equals("sSub")) {
            return 2154;
        }
        if (elementName.equals("sSubSup")) {
            return 2155;
        }
        if (elementName.equals("sSup")) {
            return 2156;
        }
        if (elementName.equals("r")) {
            return 2157;
        }
        // The marker names from "proofErr" through "moveTo" use base 8000: proofErr gives 8000 +
        // 158 = 8158.
        if (elementName.equals("proofErr")) {
            return 8158;
        }
        if (elementName.equals("permStart")) {
            return 8159;
        }
        if (elementName.equals("permEnd")) {
            return 8160;
        }
        if (elementName.equals("bookmarkStart")) {
            return 8161;
        }
        if (elementName.equals("bookmarkEnd")) {
            return 8162;
        }
        if (elementName.equals("moveFromRangeStart")) {
            return 8163;
        }
        if (elementName.equals("moveFromRangeEnd")) {
            return 8164;
        }
        if (elementName.equals("moveToRangeStart")) {
            return 8165;
        }
        if (elementName.equals("moveToRangeEnd")) {
            return 8166;
        }
        if (elementName.equals("commentRangeStart")) {
            return 8167;
        }
        if (elementName.equals("commentRangeEnd")) {
            return 8168;
        }
        if (elementName.equals("customXmlInsRangeStart")) {
            return 8169;
        }
        if (elementName.equals("customXmlInsRangeEnd")) {
            return 8170;
        }
        if (elementName.equals("customXmlDelRangeStart")) {
            return 8171;
        }
        if (elementName.equals("customXmlDelRangeEnd")) {
            return 8172;
        }
        if (elementName.equals("customXmlMoveFromRangeStart")) {
            return 8173;
        }
        if (elementName.equals("customXmlMoveFromRangeEnd")) {
            return 8174;
        }
        if (elementName.equals("customXmlMoveToRangeStart")) {
            return 8175;
        }
        if (elementName.equals("customXmlMoveToRangeEnd")) {
            return 8176;
        }
        if (elementName.equals("moveFrom")) {
            return 8177;
        }
        if (elementName.equals("moveTo")) {
            return 8178;
        }
        // "oMathPara" and "oMath" return values under base 12000: 12000 + 179 = 12179 and 12000 +
        // 180 = 12180.
        if (elementName.equals("oMathPara")) {
            return 12179;
        }
        if (elementName.equals("oMath")) {
            return 12180;
        }
        // Back to base 2000 for argSz (181) through oMathParaPr (211). Local ids 183 to 186 and
        // 188 to 193, such as "left" or "--", are not listed and fall through to the exception.
        if (elementName.equals("argSz")) {
            return 2181;
        }
        if (elementName.equals("argPr")) {
            return 2182;
        }
        if (elementName.equals("jc")) {
            return 2187;
        }
        if (elementName.equals("mathFont")) {
            return 2194;
        }
        if (elementName.equals("brkBin")) {
            return 2195;
        }
        if (elementName.equals("brkBinSub")) {
            return 2196;
        }
        if (elementName.equals("smallFrac")) {
            return 2197;
        }
        if (elementName.equals("dispDef")) {
            return 2198;
        }
        if (elementName.equals("lMargin")) {
            return 2199;
        }
        if (elementName.equals("rMargin")) {
            return 2200;
        }
        if (elementName.equals("defJc")) {
            return 2201;
        }
        if (elementName.equals("preSp")) {
            return 2202;
        }
        if (elementName.equals("postSp")) {
            return 2203;
        }
        if (elementName.equals("interSp")) {
            return 2204;
        }
        if (elementName.equals("intraSp")) {
            return 2205;
        }
        if (elementName.equals("wrapIndent")) {
            return 2206;
        }
        if (elementName.equals("wrapRight")) {
            return 2207;
        }
        if (elementName.equals("intLim")) {
            return 2208;
        }
        if (elementName.equals("naryLim")) {
            return 2209;
        }
        if (elementName.equals("mathPr")) {
            return 2210;
        }
        if (elementName.equals("oMathParaPr")) {
            return 2211;
        }
        if (elementName.equals("oMath")) {
            return 2180;
        }
        if (elementName.equals("oMathPara")) {
            return 2179;
        }
        // Markup-compatibility elements use base 16000, matching getKind for that namespace:
        // AlternateContent is 16000 + 212 = 16212.
        if (elementName.equals("AlternateContent")) {
            return 16212;
        }
        if (elementName.equals("Choice")) {
            return 16213;
        }
        if (elementName.equals("Fallback")) {
            return 16214;
        }
        // Names outside this list throw a TransformException naming the element, including strings
        // the keyword table does know, such as "val" or "left".
        throw new TransformException("The element " + elementName + " cannot be found");
    }

    @Override
    public CursorState getTypeViaElement(TransformLookup context, String elementName) throws TransformException {
        // Only three element names resolve to shared handlers, and they are the same instances
        // getType returns for CT_MathPr, CT_OMathPara and CT_OMath. A null elementName throws
        // NullPointerException from this first equals.
        if (elementName.equals("mathPr")) {
            return ctMathPrType;
        }
        if (elementName.equals("oMathPara")) {
            return ctOMathParaType;
        }
        if (elementName.equals("oMath")) {
            return ctOMathType;
        }
        // Every other element name, known or not, gets a new ElementContentType bound to the math
        // namespace on each call, so unlike getType and getNameId this method never throws for an
        // unknown name.
        return new ElementContentType(XmlNamespace.openxml_office_math);
    }

    @Override
    public XmlNamespace getNamespace() {
        // Always the math namespace, whichever namespaces getKind is asked to encode.
        return XmlNamespace.openxml_office_math;
    }
}
