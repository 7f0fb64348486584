package net.solbero.transform.excel8;

import java.io.IOException;

import net.solbero.core.CursorProducingTransform;
import net.solbero.core.DataSink;
import net.solbero.core.EmptyStream;
import net.solbero.core.ParentedTransform;
import net.solbero.core.Storage;
import net.solbero.core.StorageConsumingTransform;

import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;

/**
 * Holds one shared handler instance per record kind of an Excel 97-2003 (BIFF8) workbook and hands
 * out cursors that start at the handler reading the "Workbook" stream of the source storage.
 */
public final class Excel8Transform
implements CursorProducingTransform, StorageConsumingTransform {
    /**
     * Set by the constructor, but public and not final, so getParentTransform returns whatever was
     * assigned last.
     */
    public ParentedTransform parentTransform = null;
    /**
     * Null until setSource runs, and getParentStorage hands back that null.
     */
    private Storage parentStorage;
    /**
     * Scratch buffer of 1024 chars, shared by everything that uses this transform.
     */
    char[] charBuffer = new char[0x0400];
    /**
     * The cursor that last moved the shared streams; see RecordCursor.activate.
     */
    RecordCursor activeCursor = null;
    /**
     * Element names for output; position in the array is the identifier. Entry 0 is a placeholder,
     * so real names start at 1. Identifiers of BIFF records carry the record's name from the BIFF8
     * specification; the other entries name the structure or the handler that reads it.
     */
    public static final String[] elementNames = {
        "Not an element!",
        "Excel8",
        "workbook",
        "substream",
        "BOF",
        "DATEMODE",
        "ADDIN",
        "ADDMENU",
        "ARRAY",
        "AUTOFILTER",
        "AUTOFILTERINFO",
        "BACKUP",
        "BLANK",
        "BOOKBOOL",
        "BOOLERR",
        "BOTTOMMARGIN",
        "BOUNDSHEET",
        "CALCCOUNT",
        "CALCMODE",
        "CF",
        "CONDFMT",
        "COLINFO",
        "CONTINUE",
        "COORDLIST",
        "COUNTRY",
        "CRN",
        "DBCELL",
        "DCON",
        "DCONBIN",
        "DCONNAME",
        "DCONREF",
        "DEFAULTROWHEIGHT",
        "DEFCOLWIDTH",
        "DELMENU",
        "DELTA",
        "DIMENSIONS",
        "DSF",
        "DV",
        "DVAL",
        "EDG",
        "EXTERNCOUNT",
        "EXTERNSHEET",
        "EXTSST",
        "FILESHARING",
        "FILESHARING2",
        "FILTERMODE",
        "FNGROUPCOUNT",
        "FNGROUPNAME",
        "FONT",
        "FOOTER",
        "FORMAT",
        "FORMULA",
        "GCW",
        "GRIDSET",
        "GUTS",
        "HCENTER",
        "HEADER",
        "HIDEOBJ",
        "HLINK",
        "HORIZONTALPAGEBREAKS",
        "IMDATA",
        "BKHIM",
        "INDEX",
        "INTERFACEEND",
        "INTERFACEHDR",
        "ITERATION",
        "LABEL",
        "LABELSST",
        "LEFTMARGIN",
        "LHNGRAPH",
        "LHRECORD",
        "LPR",
        "MERGECELLS",
        "MMS",
        "MSODRAWING",
        "MSODRAWINGGROUP",
        "MSODRAWINGSELECTION",
        "MULBLANK",
        "MULRK",
        "NAME",
        "NOTE",
        "NUMBER",
        "OBJ",
        "OBJPROTECT",
        "OBPROJ",
        "OLESIZE",
        "PALETTE",
        "PANE",
        "PASSWORD",
        "PRECISION",
        "PRINTGRIDLINES",
        "PRINTHEADERS",
        "PROTECT",
        "PROT4REV",
        "PROT4REVPASS",
        "PUB",
        "QSI",
        "HLINKTOOLTIP",
        "FEAT",
        "RECIPNAME",
        "REFMODE",
        "REFRESHALL",
        "RIGHTMARGIN",
        "RK",
        "ROW",
        "RSTRING",
        "SAVERECALC",
        "SCENARIO",
        "SCENMAN",
        "SCENPROTECT",
        "SCL",
        "SELECTION",
        "SETUP",
        "SHEETLAYOUT",
        "conditionalRecord2",
        "SHRFMLA",
        "SORT",
        "SOUND",
        "continueRecord",
        "STANDARDWIDTH",
        "STRING",
        "STYLE",
        "SUB",
        "SUPBOOK",
        "SXDB",
        "SXDBEX",
        "SXDI",
        "SXEX",
        "windowOptions",
        "SXFDBTYPE",
        "SXFILT",
        "SXFORMAT",
        "SXFORMULA",
        "SXFMLA",
        "SXIDSTM",
        "SXIVD",
        "SXLI",
        "SXNAME",
        "SXPAIR",
        "SXPI",
        "SXRULE",
        "SXSTRING",
        "SXSELECT",
        "SXTBL",
        "SXTBPG",
        "SXTBRGIITM",
        "SXVD",
        "SXVDEX",
        "SXVI",
        "SXVIEW",
        "SXVS",
        "TABID",
        "TABIDCONF",
        "TABLE",
        "TEMPLATE",
        "TOPMARGIN",
        "TXO",
        "UDDESC",
        "UNCALCED",
        "USERBVIEW",
        "USERSVIEWBEGIN",
        "USERSVIEWEND",
        "USESELFS",
        "VCENTER",
        "VERTICALPAGEBREAKS",
        "WINDOW1",
        "WINDOW2",
        "WINDOWPROTECT",
        "WRITEACCESS",
        "WRITEPROT",
        "WSBOOL",
        "XCT",
        "XF",
        "XL5MODIFY",
        "QSISXTAG",
        "WEBPUB",
        "CODEPAGE",
        "CODENAME",
        "SERIESTEXT",
        "conditionalBlockRecord",
        "loopTransform",
        "PLS",
        "attachedRecord",
        "DBQUERY",
        "extRecordMatcher",
        "FILEPASS",
        "EOF",
        "escherStreamRecord",
        "recordTable",
        "recordHandler189",
        "recordHandler190",
        "nestedRecordHandler",
        "nestedRecordHandler",
        "trailingRecordHandler",
        "handler194",
        "handler195",
        "limitedChildRecords",
        "handler197",
        "handler198",
        "recordHandler199",
        "recordHandler",
        "skipHandler",
        "handler202",
        "record203",
        "record204",
        "record205",
        "record206",
        "element207",
        "element208",
        "element209",
        "element210",
        "element211",
        "element212",
        "element213",
        "payloadHandler",
        "record215Handler",
        "recordHandler",
        "record217",
        "record218",
        "recordHandler219",
        "recordHandler220",
        "record221",
        "record222",
        "optionalChildHandler",
        "limitedChildRecords",
        "record225Prototype",
        "childTransform",
        "childRecordHandler",
        "unicodeStringRecord6",
        "unicodeStringRecord3",
        "guidStringRecord",
        "headerRecord3",
        "patternCheck",
        "unicodeStringRecord2",
        "continueHandler",
        "recordHandler235",
        "recordHandler236",
        "fallbackHandler",
        "rkNumberRecord",
        "shortValueRecord",
        "arrayRecordTemplate",
        "arrayRecordTemplate",
        "arrayRecordTemplate",
        "arrayRecordTemplate",
        "handler244",
        "handler245",
        "handler246",
        "handler247",
        "handler248",
        "handler249",
        "handler250",
        "handler251",
        "handler252",
        "handler253",
        "handler254",
        "handler255",
        "handler256",
        "handler257",
        "handler258",
        "handler259",
        "handler260",
        "handler261",
        "handler262",
        "handler263",
        "handler264",
        "handler265",
        "handler266",
        "handler267",
        "handler268",
        "handler269",
        "handler270",
        "handler271",
        "handler272",
        "handler273",
        "handler274",
        "handler275",
        "handler276",
        "handler277",
        "handler278",
        "handler279",
        "handler280",
        "handler281",
        "handler282",
        "handler283",
        "handler284",
        "handler285",
        "handler286",
        "handler287",
        "handler288",
        "handler289",
        "handler290",
        "handler291",
        "handler292",
        "handler293",
        "handler294",
        "handler295",
        "handler296",
        "handler297",
        "handler298",
        "handler299",
        "handler300",
        "handler301",
        "handler302",
        "handler303",
        "handler304",
        "handler305",
        "handler306",
        "handler307",
        "handler308",
        "handler309",
        "handler310",
        "handler311",
        "handler312",
        "handler313",
        "handler314",
        "handler315",
        "handler316",
        "handler317",
        "handler318",
        "handler319",
        "handler320",
        "handler321",
        "handler322",
        "handler323",
        "handler324",
        "handler325",
        "handler326",
        "handler327",
        "handler328",
        "handler329",
        "handler330",
        "handler331",
        "handler332",
        "handler333",
        "handler334",
        "handler335",
        "handler336",
        "handler337",
        "handler338",
        "recordHandler339",
        "flagsRecord4",
        "subRecord9Type",
        "subRecord8Type",
        "subRecord19Type",
        "byteArrayRecord15",
        "paddingCheckRecord",
        "record346Handler",
        "record347Handler",
        "record348Handler",
        "record349Handler",
        "limitHandler",
        "kindZeroBody",
        "kindOneBody",
        "record353Prototype",
        "recordHandler354",
        "element355",
        "element356",
        "element357",
        "record358Handler",
        "record359Handler",
        "record360Handler",
        "shortPairRecord4",
        "byteArrayRecord5",
        "record363Handler",
        "record364",
        "repeatHandler",
        "SST",
        "CONTINUE",
        "flagsHandler",
        "record369",
        "record370",
        "record371",
        "record372",
        "element373",
        "record374",
        "record375",
        "record376",
        "shortValueBody",
        "record378Handler",
        "limitedChildRecords",
        "limitedChildRecords",
        "limitedChildRecords",
        "limitedChildRecords",
        "limitedChildRecords",
        "recordContext",
        "recordContext",
        "recordContext",
        "recordContext",
        "recordContext",
        "childRecordHandler",
        "element390",
        "element391",
        "element392",
        "record189",
        "record18A",
        "offsetPairChild",
        "textHeaderBody",
        "textChunkBody",
        "runsChunkBody",
        "record399Handler",
        "record400",
        "offsetFormatChild",
        "childRecords",
        "handler403",
        "record404",
        "record195",
        "record196",
        "record197",
        "record198",
        "record199",
        "record19A",
        "record19B",
        "record19C",
        "record19D",
        "record19E",
        "record19F",
        "record1A0",
        "record1A1"
    };

    /**
     * Each handler below exists once per transform and is reused for every record of its kind.
     * Per-record state must therefore live in the cursor's frames or in clones, not in these
     * fields.
     */
    public final RecordHandler arrayFormulaRecord = new ArrayFormulaRecord(this);
    public final RecordHandler arrayFormulaRecord2 = new ArrayFormulaRecord2(this);
    public final RecordHandler arrayRecord = new ArrayRecord(this);
    public final RecordHandler arrayRecord3 = new ArrayRecord3(this);
    public final RecordHandler arrayRecord4 = new ArrayRecord4(this);
    public final RecordHandler arrayShortRecord = new ArrayShortRecord(this);
    public final RecordHandler atomRecord = new AtomRecord(this);
    /**
     * Built with this transform; the no-argument AttachedRecord constructor would leave its
     * transform null.
     */
    public final RecordHandler attachedRecord = new AttachedRecord(this);
    public final RecordHandler bitFieldRecord = new BitFieldRecord(this);
    public final RecordHandler bitFieldRecord2 = new BitFieldRecord2(this);
    public final RecordHandler bitFieldRecord3 = new BitFieldRecord3(this);
    public final RecordHandler bitFieldRecord4 = new BitFieldRecord4(this);
    public final RecordHandler bitFieldTransform = new BitFieldTransform(this);
    public final RecordHandler bitFlagRecord = new BitFlagRecord(this);
    public final RecordHandler bitFlagRecord2 = new BitFlagRecord2(this);
    public final RecordHandler bitFlagsArrayRecord = new BitFlagsArrayRecord(this);
    public final RecordHandler bitFlagsRecord = new BitFlagsRecord(this);
    public final RecordHandler bitFlagsRecord2 = new BitFlagsRecord2(this);
    public final RecordHandler bitPackedRecord = new BitPackedRecord(this);
    public final RecordHandler bitPackedRecord2 = new BitPackedRecord2(this);
    public final RecordHandler blockRecord = new BlockRecord(this);
    public final RecordHandler blockRecord2 = new BlockRecord2(this);
    public final RecordHandler bofRecord = new BofRecord(this);
    public final RecordHandler borderRecord = new BorderRecord(this);
    public final RecordHandler borderRecord2 = new BorderRecord2(this);
    public final RecordHandler borderRecord3 = new BorderRecord3(this);
    public final RecordHandler byteAndArrayRecord = new ByteAndArrayRecord(this);
    public final RecordHandler byteAndQuadWordRecord = new ByteAndQuadWordRecord(this);
    public final RecordHandler byteAndShortsRecord = new ByteAndShortsRecord(this);
    public final RecordHandler byteAndSliceRecord = new ByteAndSliceRecord(this);
    public final RecordHandler byteAndThreeShortsAltRecord = new ByteAndThreeShortsAltRecord(this);
    public final RecordHandler byteAndThreeShortsRecord = new ByteAndThreeShortsRecord(this);
    public final RecordHandler byteAndWordsRecord = new ByteAndWordsRecord(this);
    /**
     * Built with no argument, like every handler here created with empty parentheses, so none of
     * them receives this transform at construction.
     */
    public final RecordHandler byteArrayField = new ByteArrayField();
    public final RecordHandler byteArrayRecord = new ByteArrayRecord(this);
    public final RecordHandler byteArrayRecord10 = new ByteArrayRecord10(this);
    public final RecordHandler byteArrayRecord11 = new ByteArrayRecord11(this);
    public final RecordHandler byteArrayRecord12 = new ByteArrayRecord12(this);
    public final RecordHandler byteArrayRecord13 = new ByteArrayRecord13(this);
    public final RecordHandler byteArrayRecord14 = new ByteArrayRecord14(this);
    public final RecordHandler byteArrayRecord15 = new ByteArrayRecord15(this);
    public final RecordHandler byteArrayRecord2 = new ByteArrayRecord2(this);
    public final RecordHandler byteArrayRecord3 = new ByteArrayRecord3(this);
    public final RecordHandler byteArrayRecord4 = new ByteArrayRecord4(this);
    public final RecordHandler byteArrayRecord5 = new ByteArrayRecord5(this);
    public final RecordHandler byteArrayRecord6 = new ByteArrayRecord6(this);
    public final RecordHandler byteArrayRecord7 = new ByteArrayRecord7(this);
    public final RecordHandler byteArrayRecord8 = new ByteArrayRecord8(this);
    public final RecordHandler byteArrayRecord9 = new ByteArrayRecord9(this);
    public final RecordHandler byteArrayWithCountRecord = new ByteArrayWithCountRecord(this);
    public final RecordHandler byteDoubleRecord = new ByteDoubleRecord(this);
    public final RecordHandler byteFlagRecord = new ByteFlagRecord(this);
    public final RecordHandler byteFlagRecord2 = new ByteFlagRecord2(this);
    public final RecordHandler byteFlagRecord3 = new ByteFlagRecord3(this);
    public final RecordHandler byteIntShortRecord = new ByteIntShortRecord(this);
    public final RecordHandler byteLongRecord = new ByteLongRecord(this);
    public final RecordHandler byteOnlyRecord = new ByteOnlyRecord(this);
    public final RecordHandler bytePairRecord = new BytePairRecord(this);
    public final RecordHandler bytePairRecord2 = new BytePairRecord2(this);
    public final RecordHandler byteQuadRecord = new ByteQuadRecord(this);
    public final RecordHandler byteQuadRecordAlt = new ByteQuadRecordAlt(this);
    public final RecordHandler byteQuadTransform = new ByteQuadTransform(this);
    public final RecordHandler byteRecord = new ByteRecord(this);
    /**
     * The ByteRecord2 instance. The role field byteRecord2 below does not reach it, because that
     * role resolves to unicodeStringRecord3.
     */
    public final RecordHandler byteRecord2Handler = new ByteRecord2(this);
    public final RecordHandler byteRecord3 = new ByteRecord3(this);
    public final RecordHandler byteRecord4 = new ByteRecord4(this);
    public final RecordHandler byteRecord5 = new ByteRecord5(this);
    public final RecordHandler byteRecord6 = new ByteRecord6(this);
    public final RecordHandler byteRecord7 = new ByteRecord7(this);
    public final RecordHandler byteRecord8 = new ByteRecord8(this);
    public final RecordHandler byteShortArrayRecord = new ByteShortArrayRecord(this);
    public final RecordHandler byteShortCell = new ByteShortCell(this);
    public final RecordHandler byteShortQuadRecord = new ByteShortQuadRecord(this);
    public final RecordHandler byteShortRecord = new ByteShortRecord(this);
    public final RecordHandler byteShortRecord2 = new ByteShortRecord2(this);
    public final RecordHandler byteShortRecord3 = new ByteShortRecord3(this);
    public final RecordHandler byteShortsRecord = new ByteShortsRecord(this);
    public final RecordHandler byteShortsRecord2 = new ByteShortsRecord2(this);
    public final RecordHandler byteSliceRecord = new ByteSliceRecord(this);
    public final RecordHandler byteStringRecord = new ByteStringRecord();
    public final RecordHandler byteSubstreamRecord = new ByteSubstreamRecord(this);
    public final RecordHandler byteTailRecord = new ByteTailRecord(this);
    public final RecordHandler byteTripleRecord = new ByteTripleRecord(this);
    public final RecordHandler byteTwoShortRecord = new ByteTwoShortRecord(this);
    public final RecordHandler byteUIntRecord = new ByteUIntRecord(this);
    public final RecordHandler byteValue = new ByteValue();
    public final RecordHandler byteValueRecord = new ByteValueRecord(this);
    public final RecordHandler byteValueRecord2 = new ByteValueRecord2(this);
    public final RecordHandler byteValueRecord3 = new ByteValueRecord3(this);
    public final RecordHandler byteValueRecord4 = new ByteValueRecord4(this);
    public final RecordHandler byteValueRecord5 = new ByteValueRecord5(this);
    public final RecordHandler cellAttributes = new CellAttributes(this);
    public final RecordHandler cellBlankRecord = new CellBlankRecord(this);
    public final RecordHandler cellBlockRecord = new CellBlockRecord(this);
    public final RecordHandler cellBoolRecord = new CellBoolRecord(this);
    public final RecordHandler cellNumberRecord = new CellNumberRecord(this);
    public final RecordHandler cellPatternRecord = new CellPatternRecord(this);
    public final RecordHandler cellRangeRecord = new CellRangeRecord(this);
    public final RecordHandler cellRangeRecord2 = new CellRangeRecord2(this);
    public final RecordHandler cellStyleRecord = new CellStyleRecord(this);
    public final RecordHandler charStringRecord = new CharStringRecord(this);
    public final RecordHandler chartFormatRecord = new ChartFormatRecord(this);
    public final RecordHandler chartTextRecord = new ChartTextRecord(this);
    public final RecordHandler choiceRecord = new ChoiceRecord(this);
    public final RecordHandler chunkRecord = new ChunkRecord(this);
    public final RecordHandler codeByteRecord = new CodeByteRecord(this);
    public final RecordHandler columnFlagsRecord = new ColumnFlagsRecord(this);
    public final RecordHandler columnRangeRecord = new ColumnRangeRecord(this);
    public final RecordHandler complexShortRecord = new ComplexShortRecord(this);
    public final RecordHandler conditionalBlockRecord = new ConditionalBlockRecord(this);
    public final RecordHandler conditionalRecord = new ConditionalRecord(this);
    public final RecordHandler conditionalRecord2 = new ConditionalRecord2(this);
    public final RecordHandler continueRecord = new ContinueRecord(this);
    public final RecordHandler countedArrayRecord = new CountedArrayRecord(this);
    public final RecordHandler countedByteArrayRecord = new CountedByteArrayRecord(this);
    public final RecordHandler countedByteArrayRecord2 = new CountedByteArrayRecord2(this);
    public final RecordHandler countedByteArrayRecord3 = new CountedByteArrayRecord3(this);
    public final RecordHandler countedByteListRecord = new CountedByteListRecord(this);
    public final RecordHandler countedRecord = new CountedRecord(this);
    public final RecordHandler countedRecord2 = new CountedRecord2(this);
    public final RecordHandler countedRecord3 = new CountedRecord3(this);
    public final RecordHandler ctStringType = new CtStringType(this);
    public final RecordHandler dataBlock9 = new DataBlock9(this);
    public final RecordHandler dataBlockRecord = new DataBlockRecord(this);
    public final RecordHandler defaultRowHeightRecord = new DefaultRowHeightRecord(this);
    public final RecordHandler dimensionRecord = new DimensionRecord(this);
    public final RecordHandler dimensionRecord2 = new DimensionRecord2(this);
    public final RecordHandler dispatchRecord = new DispatchRecord(this);
    public final RecordHandler doubleRecord = new DoubleRecord(this);
    public final RecordHandler doubleRecord2 = new DoubleRecord2(this);
    public final RecordHandler doubleRecord3 = new DoubleRecord3(this);
    public final RecordHandler doubleRecord5 = new DoubleRecord5();
    public final RecordHandler doubleValueRecord = new DoubleValueRecord(this);
    public final RecordHandler embeddedRecord = new EmbeddedRecord(this);
    public final RecordHandler escherStreamRecord = new EscherStreamRecord(this);
    public final RecordHandler escherTransform2 = new EscherTransform2(this);
    public final RecordHandler escherTransform3 = new EscherTransform3(this);
    public final RecordHandler excel8Record = new Excel8Record(this);
    public final RecordHandler extRecordMatcher = new ExtRecordMatcher(this);
    public final RecordHandler extendedFormatRecord = new ExtendedFormatRecord(this);
    public final RecordHandler extendedFormatRecord2 = new ExtendedFormatRecord2(this);
    public final RecordHandler extendedFormatRecord3 = new ExtendedFormatRecord3(this);
    public final RecordHandler extendedFormatRecord4 = new ExtendedFormatRecord4(this);
    public final RecordHandler extendedRecord = new ExtendedRecord(this);
    public final RecordHandler fiveFieldRecord = new FiveFieldRecord(this);
    public final RecordHandler fiveShortOffsetRecord = new FiveShortOffsetRecord(this);
    public final RecordHandler fiveShortRecord = new FiveShortRecord(this);
    public final RecordHandler fiveShortRecord2 = new FiveShortRecord2(this);
    public final RecordHandler fiveShortRecord3 = new FiveShortRecord3(this);
    public final RecordHandler fiveShortRecord4 = new FiveShortRecord4(this);
    public final RecordHandler fiveShortUIntRecord = new FiveShortUIntRecord(this);
    public final RecordHandler fiveShortsRecord = new FiveShortsRecord(this);
    public final RecordHandler fixedArrayRecord = new FixedArrayRecord(this);
    public final RecordHandler fixedArrayRecord2 = new FixedArrayRecord2(this);
    public final RecordHandler fixedNumberRecord = new FixedNumberRecord();
    public final RecordHandler fixedPointValue = new FixedPointValue();
    public final RecordHandler flagBitsRecord = new FlagBitsRecord(this);
    public final RecordHandler flagByteRecord = new FlagByteRecord(this);
    public final RecordHandler flagByteRecord2 = new FlagByteRecord2(this);
    public final RecordHandler flagRecord = new FlagRecord(this);
    public final RecordHandler flaggedCellRecord = new FlaggedCellRecord(this);
    public final RecordHandler flaggedColumnRecord = new FlaggedColumnRecord(this);
    public final RecordHandler flaggedDoubleRecord = new FlaggedDoubleRecord(this);
    public final RecordHandler flaggedRowRecord = new FlaggedRowRecord(this);
    public final RecordHandler flaggedStringRecord2 = new FlaggedStringRecord2(this);
    public final RecordHandler flagsRecord = new FlagsRecord(this);
    public final RecordHandler flagsRecord2 = new FlagsRecord2(this);
    public final RecordHandler flagsRecord3 = new FlagsRecord3(this);
    public final RecordHandler flagsRecord4 = new FlagsRecord4(this);
    public final RecordHandler flagsRecordTransform = new FlagsRecordTransform(this);
    public final RecordHandler flagsStringRecord = new FlagsStringRecord(this);
    public final RecordHandler floatRecord = new FloatRecord();
    /**
     * The FormatFlagsRecord instance, reached through the role record01B8. The role
     * formatFlagsRecord resolves to unicodeStringRecord2 instead.
     */
    public final RecordHandler formatFlagsRecordHandler = new FormatFlagsRecord(this);
    public final RecordHandler formatRecord = new FormatRecord(this);
    public final RecordHandler formulaArrayRecord = new FormulaArrayRecord(this);
    public final RecordHandler fourShortRecord = new FourShortRecord(this);
    public final RecordHandler fourWordRecord = new FourWordRecord(this);
    public final RecordHandler guidStringRecord = new GuidStringRecord(this);
    public final RecordHandler headerRecord = new HeaderRecord(this);
    public final RecordHandler headerRecord2 = new HeaderRecord2(this);
    public final RecordHandler headerRecord3 = new HeaderRecord3(this);
    public final RecordHandler indexPairRecord = new IndexPairRecord(this);
    public final RecordHandler indexRecord = new IndexRecord(this);
    public final RecordHandler intArrayField = new IntArrayField();
    public final RecordHandler intArrayRecord = new IntArrayRecord(this);
    public final RecordHandler intArrayRecord2 = new IntArrayRecord2(this);
    public final RecordHandler intArrayRecord3 = new IntArrayRecord3(this);
    public final RecordHandler intArrayRecord4 = new IntArrayRecord4(this);
    public final RecordHandler intArrayRecord5 = new IntArrayRecord5(this);
    public final RecordHandler intArrayRecord6 = new IntArrayRecord6(this);
    public final RecordHandler intArrayRecord7 = new IntArrayRecord7(this);
    public final RecordHandler intArrayRecord8 = new IntArrayRecord8(this);
    public final RecordHandler intPairRecord = new IntPairRecord(this);
    public final RecordHandler intPairRecord2 = new IntPairRecord2(this);
    /**
     * The IntShortPairRecord instance. The role intShortPairRecord resolves to headerRecord3
     * instead.
     */
    public final RecordHandler intShortPairRecordHandler = new IntShortPairRecord(this);
    public final RecordHandler intValue = new IntValue();
    public final RecordHandler labelTransform = new LabelTransform(this);
    public final RecordHandler lengthPrefixedRecord = new LengthPrefixedRecord(this);
    public final RecordHandler lengthPrefixedShortRecord = new LengthPrefixedShortRecord(this);
    public final RecordHandler linkedCellRecord = new LinkedCellRecord(this);
    public final RecordHandler longArrayField = new LongArrayField();
    public final RecordHandler longArrayRecord = new LongArrayRecord(this);
    public final RecordHandler longArrayRecord2 = new LongArrayRecord2(this);
    public final RecordHandler longCountArrayRecord = new LongCountArrayRecord(this);
    public final RecordHandler longCountTableRecord = new LongCountTableRecord(this);
    public final RecordHandler longPaddedRecord = new LongPaddedRecord(this);
    public final RecordHandler longValue = new LongValue();
    public final RecordHandler loopRecord = new LoopRecord(this);
    public final RecordHandler loopTransform = new LoopTransform(this);
    public final RecordHandler loopedShortTripleRecord = new LoopedShortTripleRecord(this);
    public final RecordHandler mixedArrayRecord = new MixedArrayRecord(this);
    public final RecordHandler multiArrayRecord = new MultiArrayRecord(this);
    public final RecordHandler nameRecord = new NameRecord(this);
    public final RecordHandler numberRecord = new NumberRecord(this);
    public final RecordHandler numberRecord2 = new NumberRecord2(this);
    public final RecordHandler numberRecord3 = new NumberRecord3(this);
    public final RecordHandler octetShortRecord = new OctetShortRecord(this);
    public final RecordHandler offsetBlockRecord = new OffsetBlockRecord(this);
    public final RecordHandler offsetFormatRecord = new OffsetFormatRecord(this);
    public final RecordHandler offsetPairRecord = new OffsetPairRecord(this);
    public final RecordHandler offsetRecord = new OffsetRecord(this);
    public final RecordHandler oneByteRecord = new OneByteRecord(this);
    public final RecordHandler oneByteValueRecord = new OneByteValueRecord(this);
    /**
     * Most role fields below resolve to this one instance. Any state it keeps is therefore shared
     * by all of those roles and by every record they read.
     */
    public final RecordHandler opaqueRecord = new OpaqueRecord(this);
    public final RecordHandler optionalRecord = new OptionalRecord(this);
    public final RecordHandler packedFlagsRecord = new PackedFlagsRecord(this);
    public final RecordHandler packedFlagsRecord3 = new PackedFlagsRecord3(this);
    public final RecordHandler packedFlagsRecord4 = new PackedFlagsRecord4(this);
    public final RecordHandler paddedByteRecord = new PaddedByteRecord(this);
    public final RecordHandler paddingCheckRecord = new PaddingCheckRecord(this);
    public final RecordHandler pageLayoutRecord = new PageLayoutRecord(this);
    public final RecordHandler pageSetupFlagRecord = new PageSetupFlagRecord(this);
    public final RecordHandler pairRecord = new PairRecord(this);
    /**
     * The PairRecord2 instance. The role pairRecord2 resolves to patternCheck instead.
     */
    public final RecordHandler pairRecord2Handler = new PairRecord2(this);
    public final RecordHandler pairRecord3 = new PairRecord3(this);
    public final RecordHandler paletteRecord = new PaletteRecord(this);
    public final RecordHandler paneRecord = new PaneRecord(this);
    public final RecordHandler patternCheck = new PatternCheck(this);
    public final RecordHandler patternRecord = new PatternRecord(this);
    public final RecordHandler patternRecord2 = new PatternRecord2(this);
    public final RecordHandler peekSwitchRecord = new PeekSwitchRecord(this);
    public final RecordHandler positionMarker = new PositionMarker(this);
    public final RecordHandler prefixedByteArrayRecord = new PrefixedByteArrayRecord(this);
    public final RecordHandler printOptionsRecord = new PrintOptionsRecord(this);
    public final RecordHandler printSettingsRecord = new PrintSettingsRecord(this);
    public final RecordHandler quadShortRecord = new QuadShortRecord(this);
    public final RecordHandler quadShortRecord2 = new QuadShortRecord2(this);
    public final RecordHandler rangeDataRecord = new RangeDataRecord(this);
    public final RecordHandler rangeListRecord = new RangeListRecord(this);
    public final RecordHandler rangeRecord = new RangeRecord(this);
    public final RecordHandler rangeRecord2 = new RangeRecord2(this);
    public final RecordHandler rawArrayRecord = new RawArrayRecord(this);
    public final RecordHandler rawBytesRecord = new RawBytesRecord(this);
    public final RecordHandler rawDataRecord = new RawDataRecord(this);
    public final RecordHandler rawDataTransform = new RawDataTransform(this);
    public final RecordHandler recordOfByteIntShort = new RecordOfByteIntShort(this);
    public final RecordHandler recordSequenceParser = new RecordSequenceParser(this);
    public final RecordHandler rectRecord = new RectRecord(this);
    public final RecordHandler refByteRecord = new RefByteRecord(this);
    public final RecordHandler repeatBlockRecord = new RepeatBlockRecord(this);
    public final RecordHandler repeatCheckRecord = new RepeatCheckRecord(this);
    public final RecordHandler repeatingGroupRecord = new RepeatingGroupRecord(this);
    public final RecordHandler repeatingRecord = new RepeatingRecord(this);
    public final RecordHandler rkNumberRecord = new RkNumberRecord(this);
    public final RecordHandler rkNumberRecord2 = new RkNumberRecord2(this);
    public final RecordHandler rkNumberValue = new RkNumberValue();
    public final RecordHandler rowBlockRecord = new RowBlockRecord(this);
    public final RecordHandler rowFormat = new RowFormat(this);
    public final RecordHandler rowHeaderRecord = new RowHeaderRecord(this);
    public final RecordHandler rowInfoRecord = new RowInfoRecord(this);
    public final RecordHandler rowOffsetRecord = new RowOffsetRecord(this);
    public final RecordHandler rowRangeRecord = new RowRangeRecord(this);
    public final RecordHandler rowRefRecord = new RowRefRecord(this);
    public final RecordHandler sevenShortRecord = new SevenShortRecord(this);
    public final RecordHandler sevenValueRecord = new SevenValueRecord(this);
    public final RecordHandler sharedFormulaRecord = new SharedFormulaRecord(this);
    public final RecordHandler shortArrayField = new ShortArrayField();
    public final RecordHandler shortArrayReader = new ShortArrayReader();
    public final RecordHandler shortArrayRecord = new ShortArrayRecord(this);
    public final RecordHandler shortArrayRecord3 = new ShortArrayRecord3(this);
    public final RecordHandler shortArrayRecord4 = new ShortArrayRecord4(this);
    public final RecordHandler shortArrayRecord5 = new ShortArrayRecord5(this);
    public final RecordHandler shortArrayRecord6 = new ShortArrayRecord6(this);
    public final RecordHandler shortArrayTailTransform = new ShortArrayTailTransform(this);
    public final RecordHandler shortArrayTransform = new ShortArrayTransform(this);
    public final RecordHandler shortBlockRecord = new ShortBlockRecord(this);
    public final RecordHandler shortByteArrayRecord = new ShortByteArrayRecord(this);
    public final RecordHandler shortByteArrayRecord2 = new ShortByteArrayRecord2(this);
    public final RecordHandler shortByteRecord = new ShortByteRecord(this);
    public final RecordHandler shortCountArrayRecord = new ShortCountArrayRecord(this);
    public final RecordHandler shortDoubleRecord = new ShortDoubleRecord(this);
    public final RecordHandler shortFieldsRecord = new ShortFieldsRecord(this);
    public final RecordHandler shortIntRecord = new ShortIntRecord(this);
    public final RecordHandler shortIntRecord2 = new ShortIntRecord2(this);
    public final RecordHandler shortIntRecord3 = new ShortIntRecord3(this);
    public final RecordHandler shortPairRecord = new ShortPairRecord(this);
    public final RecordHandler shortPairRecord2 = new ShortPairRecord2(this);
    public final RecordHandler shortPairRecord3 = new ShortPairRecord3(this);
    public final RecordHandler shortPairRecord4 = new ShortPairRecord4(this);
    public final RecordHandler shortPairRecord5 = new ShortPairRecord5(this);
    public final RecordHandler shortRecord = new ShortRecord(this);
    public final RecordHandler shortRecord2 = new ShortRecord2(this);
    public final RecordHandler shortRefRecord = new ShortRefRecord(this);
    public final RecordHandler shortSeriesRecord = new ShortSeriesRecord(this);
    public final RecordHandler shortSliceRecord = new ShortSliceRecord(this);
    public final RecordHandler shortStringRecord = new ShortStringRecord(this);
    public final RecordHandler shortTripleFramedRecord = new ShortTripleFramedRecord(this);
    public final RecordHandler shortTripleRecord = new ShortTripleRecord(this);
    public final RecordHandler shortTripleRecord2 = new ShortTripleRecord2(this);
    public final RecordHandler shortTripleRecord3 = new ShortTripleRecord3(this);
    public final RecordHandler shortTripleRecord4 = new ShortTripleRecord4(this);
    public final RecordHandler shortTripleRecord5 = new ShortTripleRecord5(this);
    public final RecordHandler shortTripleRecord6 = new ShortTripleRecord6(this);
    public final RecordHandler shortTripleRecord7 = new ShortTripleRecord7(this);
    public final RecordHandler shortTripleSeekRecord = new ShortTripleSeekRecord(this);
    public final RecordHandler shortTripleSkipRecord = new ShortTripleSkipRecord(this);
    public final RecordHandler shortTripleSkipRecord2 = new ShortTripleSkipRecord2(this);
    public final RecordHandler shortValue = new ShortValue();
    public final RecordHandler shortValueRecord = new ShortValueRecord();
    public final RecordHandler shortValueRecord2 = new ShortValueRecord2(this);
    public final RecordHandler shortValueTransform = new ShortValueTransform(this);
    public final RecordHandler shortsAndBytesRecord = new ShortsAndBytesRecord(this);
    public final RecordHandler singleByteRecord = new SingleByteRecord(this);
    public final RecordHandler sixShortRecord = new SixShortRecord(this);
    public final RecordHandler sixShortRecord2 = new SixShortRecord2(this);
    public final RecordHandler sixShortRecord3 = new SixShortRecord3(this);
    public final RecordHandler sixShortsRecord = new SixShortsRecord(this);
    public final RecordHandler sizedArrayRecord = new SizedArrayRecord(this);
    public final RecordHandler sizedBlobRecord = new SizedBlobRecord(this);
    public final RecordHandler sizedBytesRecord = new SizedBytesRecord(this);
    public final RecordHandler sizedRecord2 = new SizedRecord2(this);
    public final RecordHandler sizedRecord3 = new SizedRecord3(this);
    public final RecordHandler sizedShortPairRecord = new SizedShortPairRecord(this);
    public final RecordHandler sizedTripleRangeRecord = new SizedTripleRangeRecord(this);
    public final RecordHandler sizedTripleRecord = new SizedTripleRecord(this);
    public final RecordHandler skipBlockRecord = new SkipBlockRecord(this);
    public final RecordHandler skipRecord = new SkipRecord(this);
    public final RecordHandler skipRecord4 = new SkipRecord4(this);
    public final RecordHandler skipRecordWide = new SkipRecordWide(this);
    public final RecordHandler sliceRecord = new SliceRecord();
    public final RecordHandler streamEntry = new StreamEntry(this);
    public final RecordHandler stringArrayRecord = new StringArrayRecord(this);
    public final RecordHandler stringFlagsRecord = new StringFlagsRecord(this);
    public final RecordHandler stringHeaderRecord = new StringHeaderRecord(this);
    public final RecordHandler stringRecord = new StringRecord(this);
    public final RecordHandler stringRecord2 = new StringRecord2(this);
    public final RecordHandler stringRecord3 = new StringRecord3(this);
    public final RecordHandler stringRecord4 = new StringRecord4(this);
    public final RecordHandler stringRecord5 = new StringRecord5(this);
    public final RecordHandler subStreamRecord = new SubStreamRecord(this);
    public final RecordHandler subStreamStep = new SubStreamStep();
    public final RecordHandler substreamRecord = new SubstreamRecord(this);
    public final RecordHandler subtypeRecord = new SubtypeRecord(this);
    public final RecordHandler tableRefRecord = new TableRefRecord(this);
    public final RecordHandler tenByteArrayRecord = new TenByteArrayRecord(this);
    /**
     * The TerminatedPairRecord instance. The role terminatedPairRecord resolves to
     * unicodeStringRecord6 instead.
     */
    public final RecordHandler terminatedPairRecordHandler = new TerminatedPairRecord(this);
    public final RecordHandler textObjectRecord = new TextObjectRecord(this);
    public final RecordHandler textObjectRecord2 = new TextObjectRecord2(this);
    public final RecordHandler textRecord = new TextRecord(this);
    public final RecordHandler threeShortOffsetRecord = new ThreeShortOffsetRecord(this);
    public final RecordHandler threeShortRecord = new ThreeShortRecord(this);
    public final RecordHandler threeShortRecord10 = new ThreeShortRecord10(this);
    public final RecordHandler threeShortRecord11 = new ThreeShortRecord11(this);
    public final RecordHandler threeShortRecord12 = new ThreeShortRecord12(this);
    public final RecordHandler threeShortRecord13 = new ThreeShortRecord13(this);
    public final RecordHandler threeShortRecord2 = new ThreeShortRecord2(this);
    public final RecordHandler threeShortRecord4 = new ThreeShortRecord4(this);
    public final RecordHandler threeShortRecord5 = new ThreeShortRecord5(this);
    public final RecordHandler threeShortRecord6 = new ThreeShortRecord6(this);
    public final RecordHandler threeShortRecord7 = new ThreeShortRecord7(this);
    public final RecordHandler threeShortRecord8 = new ThreeShortRecord8(this);
    public final RecordHandler threeShortRecord9 = new ThreeShortRecord9(this);
    public final RecordHandler threeWordRecord = new ThreeWordRecord(this);
    public final RecordHandler trailingByteArrayRecord = new TrailingByteArrayRecord(this);
    public final RecordHandler transformContext = new TransformContext(this);
    public final RecordHandler tripleRecord = new TripleRecord(this);
    public final RecordHandler tripleShortLoopRecord = new TripleShortLoopRecord(this);
    public final RecordHandler tripleShortRecord = new TripleShortRecord(this);
    /**
     * The TripleShortRecord2 instance. The role tripleShortRecord2 resolves to guidStringRecord
     * instead.
     */
    public final RecordHandler tripleShortRecord2Handler = new TripleShortRecord2(this);
    public final RecordHandler twoArrayRecord = new TwoArrayRecord(this);
    public final RecordHandler twoByteRecord = new TwoByteRecord(this);
    public final RecordHandler twoByteRecord2 = new TwoByteRecord2(this);
    public final RecordHandler twoShortJumpRecord = new TwoShortJumpRecord(this);
    public final RecordHandler twoShortRecord = new TwoShortRecord(this);
    public final RecordHandler twoShortRecord2 = new TwoShortRecord2(this);
    public final RecordHandler twoShortRecord3 = new TwoShortRecord3(this);
    public final RecordHandler twoShortRecord4 = new TwoShortRecord4(this);
    public final RecordHandler unicodeStringRecord = new UnicodeStringRecord(this);
    public final RecordHandler unicodeStringRecord2 = new UnicodeStringRecord2(this);
    public final RecordHandler unicodeStringRecord3 = new UnicodeStringRecord3(this);
    public final RecordHandler unicodeStringRecord4 = new UnicodeStringRecord4(this);
    public final RecordHandler unicodeStringRecord5 = new UnicodeStringRecord5();
    public final RecordHandler unicodeStringRecord6 = new UnicodeStringRecord6(this);
    public final RecordHandler unicodeStringRecord7 = new UnicodeStringRecord7();
    public final RecordHandler unsignedByteArrayField = new UnsignedByteArrayField();
    public final RecordHandler unsignedByteField = new UnsignedByteField(this);
    public final RecordHandler unsignedByteRecord = new UnsignedByteRecord(this);
    public final RecordHandler unsignedByteValue = new UnsignedByteValue();
    public final RecordHandler unsignedIntArrayReader = new UnsignedIntArrayReader();
    public final RecordHandler unsignedIntRecord = new UnsignedIntRecord();
    public final RecordHandler unsignedIntRecord2 = new UnsignedIntRecord2(this);
    public final RecordHandler unsignedIntRecord3 = new UnsignedIntRecord3(this);
    public final RecordHandler unsignedShortField = new UnsignedShortField(this);
    public final RecordHandler unsignedShortsRecord = new UnsignedShortsRecord(this);
    public final RecordHandler variableArrayRecord = new VariableArrayRecord(this);
    public final RecordHandler variableDataRecord = new VariableDataRecord(this);
    public final RecordHandler variableTextRecord = new VariableTextRecord(this);
    public final RecordHandler viewRefRecord = new ViewRefRecord(this);
    public final RecordHandler wideFormatRecord = new WideFormatRecord(this);
    public final RecordHandler wideGridRecord = new WideGridRecord(this);
    public final RecordHandler windowInfoRecord = new WindowInfoRecord(this);
    public final RecordHandler windowOptions = new WindowOptions(this);
    public final RecordHandler windowRecord = new WindowRecord(this);
    public final RecordHandler windowRecord2 = new WindowRecord2(this);
    public final RecordHandler windowRecord3 = new WindowRecord3(this);
    public final RecordHandler wordAndDoubleRecord = new WordAndDoubleRecord(this);
    public final RecordHandler wordQuadRecord = new WordQuadRecord(this);
    public final RecordHandler wordTripleRecord = new WordTripleRecord(this);
    /**
     * getSink starts every cursor at this handler.
     */
    public final RecordHandler workbookStreamReader = new WorkbookStreamReader(this);

    /*
     * Handlers by the role the records give them. A record type of the BIFF stream is named
     * recordXXXX with its hexadecimal type; the other roles are named by the records that start
     * them. A role whose handler is not known reads the record as an opaque header and payload.
     */
    public final RecordHandler arrayRecordTemplate = opaqueRecord;
    /**
     * Role fields copy a reference during field initialization, so each must stay below the
     * handler it names. Java rejects a forward reference by simple name, and a this-qualified one
     * would copy null.
     */
    public final RecordHandler blockChildTypes = textObjectRecord2;
    /**
     * Resolves to the UnicodeStringRecord3 instance, not to byteRecord2Handler.
     */
    public final RecordHandler byteRecord2 = unicodeStringRecord3;
    public final RecordHandler childHandler = opaqueRecord;
    /**
     * elementNames gives this name to more than one identifier, so output element names do not
     * tell those elements apart.
     */
    public final RecordHandler childRecordHandler = opaqueRecord;
    public final RecordHandler childRecords = opaqueRecord;
    public final RecordHandler childTransform = opaqueRecord;
    public final RecordHandler continueChunkBody = flaggedStringRecord2;
    public final RecordHandler continueHandler = opaqueRecord;
    public final RecordHandler continueHeaderBody = blockRecord2;
    public final RecordHandler countHandler = opaqueRecord;
    /**
     * endHandler, limitedHandler and record362 share this one ByteArrayRecord5 instance.
     */
    public final RecordHandler endHandler = byteArrayRecord5;
    public final RecordHandler extRecord = extRecordMatcher;
    public final RecordHandler extensionRecordPrototype = opaqueRecord;
    public final RecordHandler fallbackHandler = opaqueRecord;
    public final RecordHandler firstRecord = bofRecord;
    public final RecordHandler flagsHandler = opaqueRecord;
    /**
     * Resolves to unicodeStringRecord2, not to formatFlagsRecordHandler.
     */
    public final RecordHandler formatFlagsRecord = unicodeStringRecord2;
    /**
     * Every handlerNNN role resolves to opaqueRecord except handler3, which resolves to
     * escherTransform2. Pointing one of them elsewhere changes only that role, while changing
     * opaqueRecord changes them all.
     */
    public final RecordHandler handler103 = opaqueRecord;
    public final RecordHandler handler120 = opaqueRecord;
    public final RecordHandler handler194 = opaqueRecord;
    public final RecordHandler handler195 = opaqueRecord;
    public final RecordHandler handler196 = opaqueRecord;
    public final RecordHandler handler197 = opaqueRecord;
    public final RecordHandler handler198 = opaqueRecord;
    public final RecordHandler handler202 = opaqueRecord;
    public final RecordHandler handler244 = opaqueRecord;
    public final RecordHandler handler245 = opaqueRecord;
    public final RecordHandler handler246 = opaqueRecord;
    public final RecordHandler handler247 = opaqueRecord;
    public final RecordHandler handler248 = opaqueRecord;
    public final RecordHandler handler249 = opaqueRecord;
    public final RecordHandler handler250 = opaqueRecord;
    public final RecordHandler handler251 = opaqueRecord;
    public final RecordHandler handler252 = opaqueRecord;
    public final RecordHandler handler253 = opaqueRecord;
    public final RecordHandler handler254 = opaqueRecord;
    public final RecordHandler handler255 = opaqueRecord;
    public final RecordHandler handler256 = opaqueRecord;
    public final RecordHandler handler257 = opaqueRecord;
    public final RecordHandler handler258 = opaqueRecord;
    public final RecordHandler handler259 = opaqueRecord;
    public final RecordHandler handler260 = opaqueRecord;
    public final RecordHandler handler261 = opaqueRecord;
    public final RecordHandler handler262 = opaqueRecord;
    public final RecordHandler handler263 = opaqueRecord;
    public final RecordHandler handler264 = opaqueRecord;
    public final RecordHandler handler265 = opaqueRecord;
    public final RecordHandler handler266 = opaqueRecord;
    public final RecordHandler handler267 = opaqueRecord;
    public final RecordHandler handler268 = opaqueRecord;
    public final RecordHandler handler269 = opaqueRecord;
    public final RecordHandler handler270 = opaqueRecord;
    public final RecordHandler handler271 = opaqueRecord;
    public final RecordHandler handler272 = opaqueRecord;
    public final RecordHandler handler273 = opaqueRecord;
    public final RecordHandler handler274 = opaqueRecord;
    public final RecordHandler handler275 = opaqueRecord;
    public final RecordHandler handler276 = opaqueRecord;
    public final RecordHandler handler277 = opaqueRecord;
    public final RecordHandler handler278 = opaqueRecord;
    public final RecordHandler handler279 = opaqueRecord;
    public final RecordHandler handler280 = opaqueRecord;
    public final RecordHandler handler281 = opaqueRecord;
    public final RecordHandler handler282 = opaqueRecord;
    public final RecordHandler handler283 = opaqueRecord;
    public final RecordHandler handler284 = opaqueRecord;
    public final RecordHandler handler285 = opaqueRecord;
    public final RecordHandler handler286 = opaqueRecord;
    public final RecordHandler handler287 = opaqueRecord;
    public final RecordHandler handler288 = opaqueRecord;
    public final RecordHandler handler289 = opaqueRecord;
    public final RecordHandler handler290 = opaqueRecord;
    public final RecordHandler handler291 = opaqueRecord;
    public final RecordHandler handler292 = opaqueRecord;
    public final RecordHandler handler293 = opaqueRecord;
    public final RecordHandler handler294 = opaqueRecord;
    public final RecordHandler handler295 = opaqueRecord;
    public final RecordHandler handler296 = opaqueRecord;
    public final RecordHandler handler297 = opaqueRecord;
    public final RecordHandler handler298 = opaqueRecord;
    public final RecordHandler handler299 = opaqueRecord;
    /**
     * Shares the escherTransform2 instance with record0809.
     */
    public final RecordHandler handler3 = escherTransform2;
    public final RecordHandler handler300 = opaqueRecord;
    public final RecordHandler handler301 = opaqueRecord;
    public final RecordHandler handler302 = opaqueRecord;
    public final RecordHandler handler303 = opaqueRecord;
    public final RecordHandler handler304 = opaqueRecord;
    public final RecordHandler handler305 = opaqueRecord;
    public final RecordHandler handler306 = opaqueRecord;
    public final RecordHandler handler307 = opaqueRecord;
    public final RecordHandler handler308 = opaqueRecord;
    public final RecordHandler handler309 = opaqueRecord;
    public final RecordHandler handler310 = opaqueRecord;
    public final RecordHandler handler311 = opaqueRecord;
    public final RecordHandler handler312 = opaqueRecord;
    public final RecordHandler handler313 = opaqueRecord;
    public final RecordHandler handler314 = opaqueRecord;
    public final RecordHandler handler315 = opaqueRecord;
    public final RecordHandler handler316 = opaqueRecord;
    public final RecordHandler handler317 = opaqueRecord;
    public final RecordHandler handler318 = opaqueRecord;
    public final RecordHandler handler319 = opaqueRecord;
    public final RecordHandler handler320 = opaqueRecord;
    public final RecordHandler handler321 = opaqueRecord;
    public final RecordHandler handler322 = opaqueRecord;
    public final RecordHandler handler323 = opaqueRecord;
    public final RecordHandler handler324 = opaqueRecord;
    public final RecordHandler handler325 = opaqueRecord;
    public final RecordHandler handler326 = opaqueRecord;
    public final RecordHandler handler327 = opaqueRecord;
    public final RecordHandler handler328 = opaqueRecord;
    public final RecordHandler handler329 = opaqueRecord;
    public final RecordHandler handler330 = opaqueRecord;
    public final RecordHandler handler331 = opaqueRecord;
    public final RecordHandler handler332 = opaqueRecord;
    public final RecordHandler handler333 = opaqueRecord;
    public final RecordHandler handler334 = opaqueRecord;
    public final RecordHandler handler335 = opaqueRecord;
    public final RecordHandler handler336 = opaqueRecord;
    public final RecordHandler handler337 = opaqueRecord;
    public final RecordHandler handler338 = opaqueRecord;
    public final RecordHandler handler403 = opaqueRecord;
    /**
     * Resolves to headerRecord3, not to intShortPairRecordHandler.
     */
    public final RecordHandler intShortPairRecord = headerRecord3;
    public final RecordHandler kindOneBody = opaqueRecord;
    public final RecordHandler kindZeroBody = opaqueRecord;
    public final RecordHandler limitHandler = opaqueRecord;
    /**
     * elementNames gives this name to several identifiers, so output element names do not tell
     * those elements apart.
     */
    public final RecordHandler limitedChildRecords = opaqueRecord;
    public final RecordHandler limitedHandler = byteArrayRecord5;
    /**
     * loopHandler, record361 and startHandler share the one ShortPairRecord4 instance.
     */
    public final RecordHandler loopHandler = shortPairRecord4;
    public final RecordHandler markerHandler = opaqueRecord;
    /**
     * elementNames lists this name twice, so two identifiers produce the same element name.
     */
    public final RecordHandler nestedRecordHandler = opaqueRecord;
    public final RecordHandler nonZeroSubRecordType = byteArrayRecord15;
    public final RecordHandler offsetFormatChild = opaqueRecord;
    public final RecordHandler offsetPairChild = opaqueRecord;
    public final RecordHandler offsetRecordTemplate = opaqueRecord;
    public final RecordHandler optionalChildHandler = opaqueRecord;
    public final RecordHandler paddingType = paddingCheckRecord;
    /**
     * Resolves to patternCheck, not to pairRecord2Handler.
     */
    public final RecordHandler pairRecord2 = patternCheck;
    public final RecordHandler payloadHandler = opaqueRecord;
    /**
     * Each recordXXXX role is bound to one record type. Reassigning it reroutes only that type,
     * and a new handler class needs its own field above.
     */
    public final RecordHandler record0006 = opaqueRecord;
    public final RecordHandler record000A = opaqueRecord;
    public final RecordHandler record000C = shortTripleRecord4;
    public final RecordHandler record000D = rowOffsetRecord;
    public final RecordHandler record000E = threeShortRecord13;
    public final RecordHandler record000F = sizedTripleRangeRecord;
    public final RecordHandler record0010 = doubleRecord;
    public final RecordHandler record0011 = opaqueRecord;
    public final RecordHandler record0012 = shortTripleSkipRecord2;
    public final RecordHandler record0013 = shortTripleRecord7;
    public final RecordHandler record0014 = opaqueRecord;
    public final RecordHandler record0015 = opaqueRecord;
    public final RecordHandler record0016 = offsetBlockRecord;
    public final RecordHandler record0017 = opaqueRecord;
    public final RecordHandler record0018 = opaqueRecord;
    public final RecordHandler record0019 = threeWordRecord;
    public final RecordHandler record001A = shortArrayRecord;
    public final RecordHandler record001B = indexRecord;
    public final RecordHandler record001C = opaqueRecord;
    public final RecordHandler record001D = opaqueRecord;
    public final RecordHandler record0022 = sizedTripleRecord;
    public final RecordHandler record0026 = opaqueRecord;
    public final RecordHandler record0027 = opaqueRecord;
    public final RecordHandler record0028 = opaqueRecord;
    public final RecordHandler record0029 = opaqueRecord;
    public final RecordHandler record002A = threeShortOffsetRecord;
    public final RecordHandler record002B = tripleShortRecord;
    public final RecordHandler record002F = opaqueRecord;
    public final RecordHandler record0031 = labelTransform;
    /**
     * 0x003C is the id AttachedRecord.matches tests for. Reached through this role, the record is
     * read as an opaque header and payload. elementNames also carries the name CONTINUE under two
     * identifiers.
     */
    public final RecordHandler record003C = opaqueRecord;
    public final RecordHandler record003D = textObjectRecord;
    public final RecordHandler record0040 = lengthPrefixedShortRecord;
    public final RecordHandler record0041 = sevenShortRecord;
    public final RecordHandler record0042 = opaqueRecord;
    public final RecordHandler record004D = opaqueRecord;
    public final RecordHandler record0050 = opaqueRecord;
    public final RecordHandler record0051 = byteQuadTransform;
    public final RecordHandler record0052 = twoArrayRecord;
    public final RecordHandler record0055 = opaqueRecord;
    public final RecordHandler record0059 = opaqueRecord;
    public final RecordHandler record005A = opaqueRecord;
    public final RecordHandler record005B = opaqueRecord;
    public final RecordHandler record005C = charStringRecord;
    public final RecordHandler record005D = recordSequenceParser;
    public final RecordHandler record005E = opaqueRecord;
    public final RecordHandler record005F = shortTripleRecord;
    public final RecordHandler record0060 = opaqueRecord;
    public final RecordHandler record0063 = threeShortRecord12;
    public final RecordHandler record007D = bitFieldRecord;
    public final RecordHandler record007F = opaqueRecord;
    public final RecordHandler record0080 = sixShortsRecord;
    public final RecordHandler record0081 = flagsRecord3;
    public final RecordHandler record0082 = threeShortRecord5;
    public final RecordHandler record0083 = offsetRecord;
    public final RecordHandler record0084 = threeShortRecord10;
    public final RecordHandler record0085 = stringRecord4;
    public final RecordHandler record0086 = opaqueRecord;
    public final RecordHandler record0087 = opaqueRecord;
    public final RecordHandler record0088 = sizedBytesRecord;
    public final RecordHandler record0089 = sizedArrayRecord;
    public final RecordHandler record008C = skipRecord4;
    public final RecordHandler record008D = shortTripleRecord6;
    public final RecordHandler record0090 = arrayRecord3;
    public final RecordHandler record0091 = opaqueRecord;
    public final RecordHandler record0092 = longArrayRecord;
    public final RecordHandler record0094 = opaqueRecord;
    public final RecordHandler record0095 = opaqueRecord;
    public final RecordHandler record0096 = opaqueRecord;
    public final RecordHandler record0098 = opaqueRecord;
    public final RecordHandler record0099 = threeShortRecord9;
    public final RecordHandler record009A = opaqueRecord;
    public final RecordHandler record009B = opaqueRecord;
    public final RecordHandler record009C = opaqueRecord;
    public final RecordHandler record009D = opaqueRecord;
    public final RecordHandler record009E = opaqueRecord;
    public final RecordHandler record00A0 = skipRecordWide;
    public final RecordHandler record00A1 = flaggedDoubleRecord;
    public final RecordHandler record00A9 = opaqueRecord;
    public final RecordHandler record00AB = shortArrayRecord3;
    public final RecordHandler record00AE = opaqueRecord;
    public final RecordHandler record00AF = opaqueRecord;
    public final RecordHandler record00B0 = opaqueRecord;
    public final RecordHandler record00B1 = opaqueRecord;
    public final RecordHandler record00B2 = opaqueRecord;
    public final RecordHandler record00B4 = opaqueRecord;
    public final RecordHandler record00B5 = opaqueRecord;
    public final RecordHandler record00B6 = opaqueRecord;
    public final RecordHandler record00B9 = stringArrayRecord;
    public final RecordHandler record00BD = rowRefRecord;
    public final RecordHandler record00BE = shortArrayTailTransform;
    public final RecordHandler record00C1 = opaqueRecord;
    public final RecordHandler record00C2 = chartTextRecord;
    public final RecordHandler record00C3 = stringHeaderRecord;
    public final RecordHandler record00C5 = opaqueRecord;
    public final RecordHandler record00C6 = opaqueRecord;
    public final RecordHandler record00CD = opaqueRecord;
    public final RecordHandler record00D0 = fiveShortRecord4;
    public final RecordHandler record00D1 = shortArrayRecord6;
    public final RecordHandler record00D2 = opaqueRecord;
    public final RecordHandler record00D3 = opaqueRecord;
    public final RecordHandler record00D5 = threeShortRecord6;
    public final RecordHandler record00D6 = opaqueRecord;
    public final RecordHandler record00D7 = shortArrayTransform;
    public final RecordHandler record00DA = wordTripleRecord;
    public final RecordHandler record00DC = intArrayRecord;
    public final RecordHandler record00DD = defaultRowHeightRecord;
    public final RecordHandler record00DE = opaqueRecord;
    public final RecordHandler record00DF = opaqueRecord;
    public final RecordHandler record00E0 = windowInfoRecord;
    public final RecordHandler record00E1 = opaqueRecord;
    public final RecordHandler record00E2 = opaqueRecord;
    public final RecordHandler record00E3 = opaqueRecord;
    public final RecordHandler record00E5 = opaqueRecord;
    public final RecordHandler record00E9 = opaqueRecord;
    public final RecordHandler record00EA = shortTripleRecord3;
    public final RecordHandler record00EB = opaqueRecord;
    public final RecordHandler record00EC = opaqueRecord;
    public final RecordHandler record00ED = opaqueRecord;
    public final RecordHandler record00F0 = opaqueRecord;
    public final RecordHandler record00F1 = opaqueRecord;
    public final RecordHandler record00F2 = bytePairRecord2;
    public final RecordHandler record00F6 = opaqueRecord;
    public final RecordHandler record00F7 = opaqueRecord;
    public final RecordHandler record00F8 = opaqueRecord;
    public final RecordHandler record00F9 = intArrayRecord3;
    public final RecordHandler record00FB = opaqueRecord;
    public final RecordHandler record00FD = fiveShortUIntRecord;
    public final RecordHandler record00FF = opaqueRecord;
    public final RecordHandler record0100 = arrayFormulaRecord;
    public final RecordHandler record0103 = fiveShortRecord2;
    public final RecordHandler record0122 = opaqueRecord;
    public final RecordHandler record013D = intArrayRecord8;
    public final RecordHandler record0160 = rowFormat;
    public final RecordHandler record0161 = threeShortRecord2;
    public final RecordHandler record0162 = opaqueRecord;
    public final RecordHandler record01A5 = opaqueRecord;
    public final RecordHandler record01A9 = opaqueRecord;
    public final RecordHandler record01AA = opaqueRecord;
    public final RecordHandler record01AB = opaqueRecord;
    public final RecordHandler record01AD = opaqueRecord;
    public final RecordHandler record01AE = opaqueRecord;
    public final RecordHandler record01AF = threeShortRecord7;
    public final RecordHandler record01B0 = opaqueRecord;
    public final RecordHandler record01B1 = rawArrayRecord;
    public final RecordHandler record01B2 = bitFlagsRecord2;
    public final RecordHandler record01B5 = byteArrayRecord6;
    public final RecordHandler record01B6 = opaqueRecord;
    public final RecordHandler record01B7 = opaqueRecord;
    /**
     * The only role here that reaches the FormatFlagsRecord instance.
     */
    public final RecordHandler record01B8 = formatFlagsRecordHandler;
    public final RecordHandler record01BA = opaqueRecord;
    public final RecordHandler record01BB = opaqueRecord;
    public final RecordHandler record01BC = threeShortRecord;
    public final RecordHandler record01BE = opaqueRecord;
    public final RecordHandler record0200 = intPairRecord;
    public final RecordHandler record0201 = shortFieldsRecord;
    public final RecordHandler record0203 = doubleValueRecord;
    public final RecordHandler record0204 = opaqueRecord;
    public final RecordHandler record0205 = cellStyleRecord;
    public final RecordHandler record0207 = opaqueRecord;
    public final RecordHandler record0208 = columnRangeRecord;
    public final RecordHandler record020B = complexShortRecord;
    public final RecordHandler record0221 = opaqueRecord;
    public final RecordHandler record0225 = cellAttributes;
    public final RecordHandler record0236 = extendedFormatRecord4;
    public final RecordHandler record023E = extendedFormatRecord;
    public final RecordHandler record027E = cellNumberRecord;
    public final RecordHandler record0293 = opaqueRecord;
    public final RecordHandler record041E = stringRecord2;
    public final RecordHandler record04BC = opaqueRecord;
    public final RecordHandler record0800 = opaqueRecord;
    public final RecordHandler record0804 = opaqueRecord;
    /**
     * Shares the escherTransform2 instance with handler3, so state it keeps is visible to both
     * roles.
     */
    public final RecordHandler record0809 = escherTransform2;
    public final RecordHandler record080A = opaqueRecord;
    public final RecordHandler record0862 = opaqueRecord;
    public final RecordHandler record0868 = opaqueRecord;
    public final RecordHandler record100D = opaqueRecord;
    /**
     * Shares textObjectRecord2 with blockChildTypes. record120Prototype and handler120 are
     * separate roles that resolve to opaqueRecord.
     */
    public final RecordHandler record120 = textObjectRecord2;
    public final RecordHandler record120Prototype = opaqueRecord;
    public final RecordHandler record171 = opaqueRecord;
    public final RecordHandler record189 = opaqueRecord;
    public final RecordHandler record18A = opaqueRecord;
    public final RecordHandler record191Prototype = opaqueRecord;
    public final RecordHandler record193Prototype = opaqueRecord;
    public final RecordHandler record195 = opaqueRecord;
    public final RecordHandler record196 = opaqueRecord;
    public final RecordHandler record197 = opaqueRecord;
    public final RecordHandler record198 = opaqueRecord;
    public final RecordHandler record199 = opaqueRecord;
    public final RecordHandler record19A = opaqueRecord;
    public final RecordHandler record19B = opaqueRecord;
    public final RecordHandler record19C = opaqueRecord;
    public final RecordHandler record19D = opaqueRecord;
    public final RecordHandler record19E = opaqueRecord;
    public final RecordHandler record19F = opaqueRecord;
    public final RecordHandler record1A0 = opaqueRecord;
    public final RecordHandler record1A1 = opaqueRecord;
    public final RecordHandler record203 = opaqueRecord;
    public final RecordHandler record204 = opaqueRecord;
    public final RecordHandler record205 = opaqueRecord;
    public final RecordHandler record206 = opaqueRecord;
    public final RecordHandler record215Handler = opaqueRecord;
    public final RecordHandler record217 = opaqueRecord;
    public final RecordHandler record218 = opaqueRecord;
    public final RecordHandler record221 = opaqueRecord;
    public final RecordHandler record222 = opaqueRecord;
    public final RecordHandler record225Prototype = opaqueRecord;
    public final RecordHandler record234Handler = opaqueRecord;
    public final RecordHandler record25 = opaqueRecord;
    public final RecordHandler record346Handler = opaqueRecord;
    public final RecordHandler record347Handler = opaqueRecord;
    public final RecordHandler record348Handler = opaqueRecord;
    public final RecordHandler record349Handler = opaqueRecord;
    public final RecordHandler record353Prototype = opaqueRecord;
    public final RecordHandler record358Handler = opaqueRecord;
    public final RecordHandler record359Handler = opaqueRecord;
    public final RecordHandler record360Handler = opaqueRecord;
    public final RecordHandler record361 = shortPairRecord4;
    public final RecordHandler record362 = byteArrayRecord5;
    public final RecordHandler record363Handler = opaqueRecord;
    public final RecordHandler record364 = opaqueRecord;
    public final RecordHandler record369 = opaqueRecord;
    public final RecordHandler record370 = opaqueRecord;
    public final RecordHandler record371 = opaqueRecord;
    public final RecordHandler record372 = opaqueRecord;
    public final RecordHandler record374 = opaqueRecord;
    public final RecordHandler record375 = opaqueRecord;
    public final RecordHandler record376 = opaqueRecord;
    public final RecordHandler record378Handler = opaqueRecord;
    public final RecordHandler record389Handler = opaqueRecord;
    public final RecordHandler record389Prototype = opaqueRecord;
    public final RecordHandler record399Handler = opaqueRecord;
    public final RecordHandler record400 = opaqueRecord;
    public final RecordHandler record404 = opaqueRecord;
    public final RecordHandler record79Prototype = opaqueRecord;
    public final RecordHandler record98Handler = opaqueRecord;
    public final RecordHandler recordBE = opaqueRecord;
    /**
     * elementNames gives this name to several identifiers, so output element names do not tell
     * those elements apart.
     */
    public final RecordHandler recordContext = opaqueRecord;
    public final RecordHandler recordEE = rkNumberRecord;
    /**
     * Resolves to shortValueRecord, which was built without this transform.
     */
    public final RecordHandler recordEF = shortValueRecord;
    /**
     * elementNames lists this name twice, so two identifiers produce the same element name.
     */
    public final RecordHandler recordHandler = opaqueRecord;
    public final RecordHandler recordHandler189 = opaqueRecord;
    public final RecordHandler recordHandler190 = opaqueRecord;
    public final RecordHandler recordHandler199 = opaqueRecord;
    public final RecordHandler recordHandler219 = opaqueRecord;
    public final RecordHandler recordHandler220 = opaqueRecord;
    public final RecordHandler recordHandler235 = opaqueRecord;
    public final RecordHandler recordHandler236 = opaqueRecord;
    public final RecordHandler recordHandler339 = opaqueRecord;
    public final RecordHandler recordHandler354 = opaqueRecord;
    public final RecordHandler recordHandler99 = opaqueRecord;
    public final RecordHandler recordTable = opaqueRecord;
    public final RecordHandler repeatHandler = opaqueRecord;
    public final RecordHandler runRecordPrototype = opaqueRecord;
    public final RecordHandler runsChunkBody = opaqueRecord;
    public final RecordHandler shortValueBody = opaqueRecord;
    public final RecordHandler skipHandler = opaqueRecord;
    public final RecordHandler startHandler = shortPairRecord4;
    public final RecordHandler subRecord19Type = opaqueRecord;
    public final RecordHandler subRecord21Type = flagsRecord4;
    public final RecordHandler subRecord8Type = opaqueRecord;
    public final RecordHandler subRecord9Type = opaqueRecord;
    /**
     * Resolves to unicodeStringRecord6, not to terminatedPairRecordHandler.
     */
    public final RecordHandler terminatedPairRecord = unicodeStringRecord6;
    public final RecordHandler textChunkBody = opaqueRecord;
    public final RecordHandler textHeaderBody = opaqueRecord;
    public final RecordHandler trailingRecordHandler = opaqueRecord;
    /**
     * Resolves to guidStringRecord, not to tripleShortRecord2Handler.
     */
    public final RecordHandler tripleShortRecord2 = guidStringRecord;
    /**
     * Resolves to repeatCheckRecord.
     */
    public final RecordHandler workbookStreamType = repeatCheckRecord;

    /**
     * Field initializers run before this body, in declaration order. A handler constructor given
     * this therefore sees parentTransform as null, along with every handler field declared after
     * its own.
     */
    public Excel8Transform(ParentedTransform parentTransform) {
        this.parentTransform = parentTransform;
    }

    @Override
    public void setSource(Storage storage) throws IOException {
        // Stored as given, with no null check, and a later call replaces it for this whole
        // transform.
        this.parentStorage = storage;
    }

    @Override
    public Storage getParentStorage() {
        return this.parentStorage;
    }

    @Override
    public DataSink getSink() throws IOException {
        // Each call builds a fresh cursor at workbookStreamReader. Cursors from separate calls
        // still share charBuffer, activeCursor and every handler instance.
        return new RecordCursor(this, EmptyStream.getInstance(), 0,
            this.workbookStreamReader, 1);
    }

    @Override
    public void toSax(ContentHandler handler) throws IOException, SAXException {
        TR_SAXOutput transformer = new TR_SAXOutput(this);
        transformer.setSink(handler);
        // The cast holds because getSink in this final class always returns a RecordCursor.
        RecordCursor rp = (RecordCursor)this.getSink();
        // Must come before readChildren, since handlers such as AttachedRecord report through
        // cursor.handler as soon as they are entered or left.
        rp.setHandler(transformer);
        rp.readChildren(true);
    }

    @Override
    public ParentedTransform getParentTransform() {
        return this.parentTransform;
    }
}
